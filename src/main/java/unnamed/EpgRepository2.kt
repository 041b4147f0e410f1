/*
 * Builds channel-list entries and looks up guide data, running database reads on the IO
 * dispatcher. fetchChannelIcons collects the guide-playlist ids and the icons for the EPG ids in
 * use into a ProgrammeIndex, which buildProgram then uses to swap in an EPG icon. buildProgram
 * also strips name prefixes and suffixes using the shared, volatile nameRules; while it is null,
 * names are left untouched. findAdjacentPrograms finds the current and next programme through
 * queryPrograms.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpgRepository2(val database: FenreVelDatabase, val api: ActiveProfileManager) {
    @Volatile var nameRules: NameCleanupRules? = null
    @Volatile var rulesLoaded = false
    @Volatile var pageSize = 20
    suspend fun fetchSource(request: EpgRequest, source: String = "DEFAULT", timeoutMs: Int = 5_000): RequestedOrder = withContext(Dispatchers.IO) { request.fetch(this@EpgRepository2, source, timeoutMs) }
    suspend fun lookupChannel(key: String): ChannelItemRow? = withContext(Dispatchers.IO) { ChannelRefLookup(database, api).findByRef(key) }
    suspend fun isSourceValid(url: String?): Boolean { url ?: return false; return api.hasActiveProfile() && UrlValidator.isValid(url) }
    suspend fun loadValidUrls(): List<String> = if (!api.hasActiveProfile()) emptyList() else database.groupDao().getAllUrls().filter(UrlValidator::isValid)
    suspend fun fetchChannelIcons(rows: List<ChannelRow>): ProgrammeIndex {
        if (rows.isEmpty()) return ProgrammeIndex.EMPTY
        // Kept as a HashSet because both this method and buildProgram test membership for each
        // row.
        val guidePlaylistIds = database.playlistDao().getAll().filter { it.type == "GUIDE" }.mapTo(HashSet()) { it.id }
        // A channel with its own logo only takes an EPG icon when it belongs to a guide playlist
        val epgNamesInUse = rows.mapNotNull { row ->
            (row.mappedEpgId ?: row.channel.epgId)?.takeIf { row.channel.playlistId in guidePlaylistIds || row.channel.logoUrl.isNullOrBlank() }
        }.distinct()
        if (epgNamesInUse.isEmpty()) return ProgrammeIndex.EMPTY
        val icons = HashMap<String, String?>()
        // Ids are queried at most 900 at a time, and putIfAbsent keeps the first icon returned for
        // an epgId that appears more than once.
        epgNamesInUse.chunked(900).forEach { chunk -> database.epgChannelDao().getIcons(chunk).forEach { icons.putIfAbsent(it.epgId, it.iconUrl) } }
        return ProgrammeIndex(guidePlaylistIds, icons)
    }
    suspend fun findAdjacentPrograms(timeMs: Long, epgId: String?): Pair<Programme?, Programme?> {
        epgId ?: return Pair(null, null)
        // Programmes from 6 hours before to 12 hours after the given time
        val entities = queryPrograms(listOf(epgId), timeMs - 21600000L, timeMs + 43200000L)[epgId] ?: emptyList()
        val idx = entities.indexOfFirst { it.isAiringAt(timeMs) }
        // When nothing is airing, the current programme is null and the next one is the first
        // whose start is after timeMs.
        if (idx < 0) return Pair(null, entities.firstOrNull { it.startMs > timeMs })
        return Pair(entities[idx], entities.getOrNull(idx + 1))
    }
    suspend fun queryPrograms(epgIds: Collection<String>, fromMs: Long, toMs: Long): Map<String, List<Programme>> = withContext(Dispatchers.IO) { EpgProgrammeLoader(epgIds, this@EpgRepository2, fromMs, toMs).load() }
    fun buildProgram(row: ChannelRow, index: ProgrammeIndex): ChannelKey {
        val entity = row.channel
        // An unknown catchup type string makes valueOf throw, and runCatching turns that into no
        // catchup settings rather than a failure.
        val catchup = entity.catchupType?.let { type -> runCatching { CatchupSettings(CatchupType.valueOf(type), entity.catchupDays, entity.catchupSource) }.getOrNull() }
        val entry = ChannelKey(entity.playlistId, entity.sourceKey, row.customName ?: entity.name, entity.url, entity.number, entity.groupTitle, entity.logoUrl, row.mappedEpgId ?: entity.epgId ?: entity.tvgId, entity.tvgName, catchup, entity.userAgent, entity.referrer, entity.sortOrder, entity.updatedAt)
        val resolvedName = row.mappedEpgId ?: entity.epgId
        // Uses the same test as fetchChannelIcons; tvgId is part of the entry's EPG id but is
        // never used for the icon lookup.
        val overrideIcon = resolvedName?.let { index.icons[it] }?.takeIf { entity.playlistId in index.ids || entity.logoUrl.isNullOrBlank() }
        val named = if (overrideIcon != null) entry.copy(logoUrl = overrideIcon) else entry
        val rules = nameRules
        // Custom names, and all names while no rules are loaded, are returned without cleanup.
        if (rules == null || row.customName != null) return named
        val original = named.name.trim()
        // Strips configured prefixes and suffixes until none of them matches any more
        val clean = original.let { s0 ->
            var s = s0
            var changed = true
            // The loop runs again after any strip, since removing one affix can expose another.
            while (changed) {
                changed = false
                for (p in rules.prefixes) {
                    // The length check stops a name equal to a prefix from being stripped; for
                    // example, "UK: BBC One" with prefix "UK" becomes ": BBC One" and then "BBC
                    // One".
                    if (s.startsWith(p, ignoreCase = true) && s.length > p.length) { s = s.substring(p.length).trimStart(' ', '|', '-', ':', '.'); changed = true }
                }
                for (st in rules.suffixes) {
                    if (s.endsWith(st, ignoreCase = true) && s.length > st.length) { s = s.substring(0, s.length - st.length).trimEnd(' ', '|', '-', ':', '.'); changed = true }
                }
            }
            s
        }
        // Trimming can still empty the name, as "UK:" with prefix "UK" leaves ":" and then "", so
        // the trimmed original is kept instead.
        return named.copy(name = clean.ifEmpty { original })
    }
}
