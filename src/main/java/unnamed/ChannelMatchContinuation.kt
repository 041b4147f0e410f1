/*
 * Walks the live channels in order and picks an EPG id for each from an index built per source,
 * handing that id to nj1.J with a SqlOperation only when it differs from the channel's stored
 * epgId. n is a suspend state machine: label 0 starts the iterator, label 1 resumes after
 * epgSourceIds returns the linked source ids, and label 2 resumes after nj1.J. Built indexes go
 * into indexCache keyed by sourceId, so later channels of the same source skip the lookup.
 * Matching tries the normalized tvg id first, then a name or title that maps to a single EPG id.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import java.util.Locale
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Matches every live channel against an EPG index (by tvg id first, then by a unique name)
 * and stores the matched EPG id when it changed.
 */
class ChannelMatchContinuation(
    @JvmField val liveChannels: List<LiveChannel>,
    @JvmField val indexCache: HashMap<Long, EpgIndex>,
    @JvmField val holder: DatabaseHolder,
    @JvmField val defaultIndex: EpgIndex,
    @JvmField val epgChannels: Map<Long, List<EpgChannel>>,
    completion: xx,
) : gx2(1, completion), nt0 {

    /**
     * These fields carry the loop across the source-id lookup; before nj1.J only channels keeps a
     * value.
     */
    @JvmField var channels: Iterator<LiveChannel>? = null
    @JvmField var channel: LiveChannel? = null
    @JvmField var currentCache: HashMap<Long, EpgIndex>? = null
    @JvmField var sourceKey: Long? = null
    @JvmField var currentDefault: EpgIndex? = null
    @JvmField var currentEpgChannels: Map<Long, List<EpgChannel>>? = null
    /**
     * Resume point: 0 at start, 1 while waiting for source ids, 2 while waiting for nj1.J; any
     * other value makes n throw.
     */
    @JvmField var label: Byte = 0

    /**
     * Starts a fresh instance with the same inputs and the given completion, so this instance's
     * saved state is not reused.
     */
    override fun a(completion: Any?): Any? {
        val continuation = completion as xx
        val defaultIndex = this.defaultIndex
        val epgChannels = this.epgChannels
        return ChannelMatchContinuation(liveChannels, indexCache, holder, defaultIndex, epgChannels, continuation).n(Unit)
    }

    override fun n(result: Any?): Any? {
        val database = holder.database as FenreVelDatabase
        val state = this.label.toInt()
        val unit = Unit
        val suspended: Any = COROUTINE_SUSPENDED
        val iterator: Iterator<LiveChannel>
        var epgBySource: Map<Long, List<EpgChannel>>? = null
        var cache: HashMap<Long, EpgIndex>? = null
        var channel: LiveChannel? = null
        var key: Long? = null
        var fallback: EpgIndex? = null
        var sourceIds: Any? = null
        var resumedWithIds: Boolean
        // From label 1, every local that the index build and matching need comes back from the
        // fields, and result is the source-id list. From label 2, only the iterator returns and
        // the loop moves on to the next channel.
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                iterator = this.channels as Iterator<LiveChannel>
                zr0.Q(result)
                resumedWithIds = false
            } else {
                epgBySource = this.currentEpgChannels
                fallback = this.currentDefault
                key = this.sourceKey
                cache = this.currentCache
                channel = this.channel
                iterator = this.channels as Iterator<LiveChannel>
                zr0.Q(result)
                sourceIds = result
                resumedWithIds = true
            }
        } else {
            zr0.Q(result)
            iterator = liveChannels.iterator()
            resumedWithIds = false
        }
        while (true) {
            val index: EpgIndex
            if (resumedWithIds) {
                // Build the index from the EPG channels of all linked sources.
                val ids = sourceIds as List<*>
                // A source with no linked ids uses defaultIndex, which is then cached for that
                // sourceId like a built index.
                if (ids.isEmpty()) {
                    index = fallback as EpgIndex
                } else {
                    val matched = ArrayList<EpgChannel>()
                    for (id in ids) {
                        val longValue = (id as Number).toLong()
                        // Ids missing from epgChannels add nothing. Channels of all linked sources
                        // are pooled, so one EPG id may occur more than once.
                        val sourceChannels = (epgBySource as Map<Long, List<EpgChannel>>)[longValue] ?: emptyList()
                        matched.addAll(sourceChannels)
                    }
                    val candidates = ArrayList<EpgCandidate>(matched.size)
                    for (epgChannel in matched) {
                        val tvgId = epgChannel.tvgId
                        val names = listOf(epgChannel.name)
                        candidates.add(EpgCandidate(epgChannel.epgId, tvgId, names))
                    }
                    index = EpgIndex(candidates)
                }
                (cache as HashMap<Long, EpgIndex>)[key as Long] = index
            } else {
                if (!iterator.hasNext()) {
                    return unit
                }
                val next = iterator.next()
                channel = next
                val sourceId: Long = next.sourceId
                cache = indexCache
                val cached = cache[sourceId]
                // On a cache miss the state is saved and label is set to 1 before epgSourceIds, so
                // a suspended call resumes in the state 1 branch. An immediate result goes
                // straight on to the index build.
                if (cached == null) {
                    val linkDao = database.epgLinkDao()
                    this.channels = iterator
                    this.channel = next
                    this.currentCache = cache
                    this.sourceKey = sourceId
                    fallback = defaultIndex
                    this.currentDefault = fallback
                    epgBySource = epgChannels
                    this.currentEpgChannels = epgBySource
                    this.label = 1
                    sourceIds = linkDao.epgSourceIds(next.sourceId, this)
                    if (sourceIds === suspended) {
                        return suspended
                    }
                    key = sourceId
                    resumedWithIds = true
                    continue
                }
                index = cached
            }
            val current = channel as LiveChannel
            val tvgId = current.tvgId
            val name = current.name
            var title: String? = current.title
            var match: EpgMatch? = null
            kotlin.run matching@{
                if (tvgId != null && !tvgId.isBlank()) {
                    // For example, " News.One " becomes "news.one" before the byId lookup; a hit
                    // ends matching with EXACT_ID and a score of 1.0.
                    val normalizedId = tvgId.trim().lowercase(Locale.ROOT)
                    val candidate = index.byId[normalizedId] as EpgCandidate?
                    if (candidate != null) {
                        match = EpgMatch(candidate.epgId, MatchType.EXACT_ID, 1.0)
                        return@matching
                    }
                }
                // A title equal to the name is dropped so the same string is not tried twice.
                if (title == name) {
                    title = null
                }
                val names = listOfNotNull(name, title)
                for (candidateName in names) {
                    val normalized = g61.Z(candidateName, "")
                    if (normalized.length >= 2) {
                        val entries = index.byName[normalized] as List<EpgCandidate>?
                        if (entries != null) {
                            // Entries collapse by epgId: ids [7, 7] leave one id and match, while
                            // ids [7, 9] leave two and the next name is tried instead.
                            val seen = HashSet<Any?>()
                            val unique = ArrayList<EpgCandidate>()
                            for (entry in entries) {
                                if (seen.add(entry.epgId)) {
                                    unique.add(entry)
                                }
                            }
                            // A name only counts when it points to exactly one EPG id.
                            if (unique.size == 1) {
                                match = EpgMatch(unique[0].epgId, MatchType.UNIQUE_NAME, 0.9)
                                return@matching
                            }
                        }
                    }
                }
            }
            // With no match, epgId is null. A channel without an id is then skipped, while a
            // channel that has an id goes on to nj1.J with null.
            val epgId = match?.epgId
            if (epgId == current.epgId) {
                resumedWithIds = false
                continue
            }
            val channelDao = database.channelDao()
            val channelId = current.id
            // All fields except channels are cleared before nj1.J, and label 2 sends the resume
            // straight to the next channel.
            this.channels = iterator
            this.channel = null
            this.currentCache = null
            this.sourceKey = null
            this.currentDefault = null
            this.currentEpgChannels = null
            this.label = 2
            // Any result other than COROUTINE_SUSPENDED is replaced by Unit, and the loop
            // continues with the next channel.
            var updated = nj1.J(this, channelDao.database, false, true, SqlOperation(epgId, channelId, 1.toByte()))
            if (updated !== suspended) {
                updated = unit
            }
            if (updated === suspended) {
                return suspended
            }
            resumedWithIds = false
        }
    }
}
