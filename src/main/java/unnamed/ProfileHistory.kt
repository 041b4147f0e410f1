/*
 * Builds the flow that serves a profile's watch history. op chains transformLatest, buffer and
 * flowOn, so a new upstream value cancels the transform still running for the previous one.
 * ProfileHistoryTransform is such a transform, mapping each history row for a profile id to a
 * DownloadEntry.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * h is EmptyCoroutineContext, which adds nothing when combined with another context.
 */
object xf0 {
    @JvmField
    val h: CoroutineContext = EmptyCoroutineContext
}

/** [flow] through [transform], restarted on each new value, buffered and run in [context]. */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
fun <T, R> op(
    transform: suspend (FlowCollector<R>, T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
): Flow<R> = flow.transformLatest<T, R> { transform(this, it) }.buffer(capacity, onBufferOverflow).flowOn(context)

/**
 * Exposes the manager's activeProfileId StateFlow, so a collector gets the current id at once and
 * then each change.
 */
val ActiveProfileManager.profileIdFlow: StateFlow<Long> get() = activeProfileId

/** For a profile id, the profile's history (latest first) now and after each change to its history or favourites. */
class ProfileHistoryTransform(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val binder: PortBinder,
) : suspend (FlowCollector<Any?>, Long) -> Unit {
    /**
     * emitAll suspends while the observed query flow runs. Used through op, a new profile id
     * cancels it and restarts the query for that id.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, profileId: Long) {
        collector.emitAll(
            observeTables(binder.database, arrayOf("history", "favorites")) { connection ->
                connection.queryRows("SELECT * FROM history WHERE profileId = ? ORDER BY lastWatchedAt DESC", profileId) {
                    DownloadEntry(
                        it.long("profileId"), it.string("kind"), it.string("ref"), it.text("title"), it.long("lastWatchedAt"),
                        it.long("positionMs"), it.long("durationMs"), it.long("totalWatchMs"),
                    )
                }
            },
        )
    }
}
