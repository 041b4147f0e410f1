package unnamed

object TextHelpers {
    /** The display name as a list of names: empty for a missing or blank one. */
    @JvmStatic
    fun toList(name: String?): List<String> = if (name.isNullOrBlank()) emptyList() else listOf(name.trim())

    /** Appends [count] SQL placeholders separated by commas, e.g. "?,?,?" for 3. */
    @JvmStatic
    fun appendPlaceholders(count: Int, builder: StringBuilder) {
        for (i in 0 until count) {
            if (i > 0) builder.append(',')
            builder.append('?')
        }
    }
}
