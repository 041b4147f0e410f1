package unnamed

import java.util.Locale

/**
 * EPG candidates looked up by tvg id (trimmed, lower case) and by folded name. The first
 * candidate with an id keeps it; a name keeps every candidate that carries it.
 */
class EpgIndex(candidates: List<EpgCandidate>) {
    @JvmField val byId: Map<String, EpgCandidate>
    @JvmField val byName: Map<String, List<EpgCandidate>>

    init {
        val ids = HashMap<String, EpgCandidate>()
        val names = HashMap<String, MutableList<EpgCandidate>>()
        for (candidate in candidates) {
            val tvgId = candidate.tvgId
            if (tvgId != null && tvgId.isNotBlank()) {
                ids.putIfAbsent(tvgId.trim().lowercase(Locale.ROOT), candidate)
            }
            for (name in candidate.names) {
                val folded = g61.Z(name, "")
                if (folded.length >= 2) names.getOrPut(folded) { ArrayList() }.add(candidate)
            }
        }
        byId = ids
        byName = names
    }
}
