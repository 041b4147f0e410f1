/*
 * Loads programmes for a set of EPG ids within a time window, keeping for each id only rows from
 * the first source the ordered query returns, then removes overlaps within each id's list. Queries
 * run one id list at a time, and sourceByEpg persists across them, so the first source chosen for
 * an id holds for all later lists.
 */
package unnamed

class EpgProgrammeLoader(
    private val epgIds: Collection<String>,
    private val repository: EpgRepository2,
    private val windowStart: Long,
    private val windowEnd: Long,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun load(): Map<String, List<Programme>> {
        if (epgIds.isEmpty()) return emptyMap()
        val grouped = HashMap<String, MutableList<Programme>>()
        val sourceByEpg = HashMap<String, Long>()
        for (chunk in ct.j0(900, ct.l0(epgIds)) as Iterable<List<String>>) {
            val dao = repository.database.programmeDao()
            val placeholders = chunk.size
            val builder = StringBuilder()
            builder.append("\n        SELECT p.* FROM programmes p\n        JOIN epg_sources s ON s.id = p.sourceId AND s.enabled = 1 AND p.generation = s.activeGeneration\n        WHERE p.epgId IN (")
            jw.appendPlaceholders(placeholders, builder)
            // A row matches when it ends after one bound and starts before the other, so
            // programmes that only partly overlap the window are included.
            builder.append(") AND p.endMs > ")
            builder.append("?")
            builder.append(" AND p.startMs < ")
            ho1.p(builder, "?", "\n", "        ORDER BY s.priority, p.epgId, p.startMs", "\n")
            val sql = builder.append("        ").toString()
            val rows = nj1.J(dao.db, true, false, ProgrammeRangeQuery(sql, chunk, placeholders, windowStart, windowEnd)) as List<ProgrammeEntity>
            for (programme in rows) {
                // Rows are ordered by source priority; only the first source seen for a channel is kept
                val first = sourceByEpg.getOrPut(programme.epgId) { programme.sourceId }
                if (first != programme.sourceId) continue
                val epgId = programme.epgId
                grouped.getOrPut(epgId) { ArrayList() }.add(nj1.toProgramme(programme))
            }
        }
        return grouped.mapValues { (_, programmes) ->
            if (programmes.size < 2) {
                programmes
            } else {
                // Sort, then trim or drop programmes that overlap the previous one
                val sorted = programmes.sortedWith(SortComparator(11.toByte()))
                val list = ArrayList<Programme>(sorted.size)
                for (p in sorted) {
                    val prev = list.lastOrNull()
                    when {
                        prev == null -> list.add(p)
                        p.startMs >= prev.endMs -> list.add(p)
                        // Example: after 10–20, a programme 15–30 is trimmed to 20–30, while 12–18
                        // ends inside the previous one and matches no branch, so it is dropped.
                        p.endMs > prev.endMs -> list.add(p.copy(startMs = prev.endMs, endMs = p.endMs))
                    }
                }
                list
            }
        }
    }
}
