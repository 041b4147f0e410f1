package unnamed

import java.net.URLDecoder

// The key="value" parts of M3U directives.
object M3uAttributes {
    private val attribute = Regex("""([A-Za-z0-9_:.-]+)\s*=\s*(?:"([^"]*)"|'([^']*)'|([^\s"']+))""")

    /** tvg-id="x" group-title="News" … as a map with lower-case keys; the first of a repeated key wins. */
    @JvmStatic
    fun parseAttributes(text: String): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for (match in attribute.findAll(text)) {
            val value = match.groups[2]?.value ?: match.groups[3]?.value ?: match.groups[4]?.value ?: ""
            map.putIfAbsent(match.groupValues[1].lowercase(), value.trim())
        }
        return map
    }

    /** The value of "name=value" (an #EXTVLCOPT option) when value names that option, else null. */
    @JvmStatic
    fun extractOption(value: String, name: String): String? {
        val key = value.substringBefore('=', "").trim()
        if (!key.equals(name, ignoreCase = true)) return null
        return value.substringAfter('=').trim().trim('"').ifEmpty { null }
    }

    /** "User-Agent=x&Referer=y" (KODIPROP headers) as a map with lower-case names and decoded values. */
    @JvmStatic
    fun parseHeaders(text: String): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for (part in text.split('&')) {
            val name = part.substringBefore('=', "").trim()
            if (name.isEmpty()) continue
            val raw = part.substringAfter('=')
            val value = runCatching { URLDecoder.decode(raw, "UTF-8") }.getOrDefault(raw)
            map[name.lowercase()] = value.trim()
        }
        return map
    }
}
