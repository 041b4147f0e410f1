package unnamed

object StateErrors {
    /** Throws IllegalStateException with [message] followed by [value]. */
    @JvmStatic
    fun failWith(value: Any?, message: String): Nothing = throw IllegalStateException(message + value)
}
