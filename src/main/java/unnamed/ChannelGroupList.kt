package unnamed

/** The channels a name is matched against, with the name rules the matcher scores by. */
class ChannelGroupList(val items: List<ChannelItem>) {
    companion object {
        private val QUALITY = setOf("hd", "fhd", "uhd", "sd", "4k", "hevc", "h265")

        /** name without quality tags ("bbc one hd" gives "bbc one"). */
        @JvmStatic
        fun normalize(name: String): String = name.split(' ').filter { it.isNotEmpty() && it !in QUALITY }.joinToString(" ")

        /** The share of [name]'s words found in [words], 0 for a name without words. */
        @JvmStatic
        fun score(words: Set<*>, name: String): Double {
            val tokens = name.split(' ').filter { it.isNotEmpty() }
            if (tokens.isEmpty()) return 0.0
            return tokens.count { it in words }.toDouble() / tokens.size
        }
    }
}
