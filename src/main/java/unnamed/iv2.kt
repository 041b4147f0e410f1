package unnamed

object iv2 {
    /** Equality of two strings ignoring case; null equals only null. */
    @JvmStatic
    fun u0(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun p0(a: Any?, b: String?): Boolean = (a as String?).equals(b, ignoreCase = true)
}
