package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Guide icons by epg id, and the playlists whose channels take guide icons over their own logos. */
class ProgrammeIndex(@JvmField val ids: Set<Long>, @JvmField val icons: Map<String, String?>) {
    companion object {
        @JvmField
        val EMPTY = ProgrammeIndex(emptySet(), emptyMap())
    }
}

/** Prefixes and suffixes stripped from channel names for display, e.g. "UK:" or "HD". */
class NameCleanupRules(@JvmField val prefixes: List<String>, @JvmField val suffixes: List<String>)

object UrlValidator {
    // An http(s) address with a host.
    @JvmStatic
    fun isValid(url: String): Boolean {
        val parsed = url.trim().toHttpUrlOrNull() ?: return false
        return parsed.host.isNotEmpty()
    }
}
