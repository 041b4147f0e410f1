package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Receives the items a playlist source reads, one batch per call; saveAll is emit under the
// name XtreamProvider uses.
interface LoadSink : FlowCollector<List<Any?>> {
    suspend fun saveAll(items: List<Any?>)
}

// The fourth sink of a source sync (episodes for M3U).
interface LoadScope : LoadSink

// The channel sink's own entry point; ResultTransform implements it.
interface ChunkConsumer : LoadSink {
    suspend fun consume(channels: List<Any?>): Any?
}

typealias VodSink = LoadSink

typealias SyncOptions = LoadScope

typealias ProgrammeResult = LoadResult

typealias AccountResult = AccountInfo

typealias Episode = EpisodeDetails
