package unnamed

import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch

/** Streams one guide input through [HttpUtilsParser], writing programmes to the DB in batches. */
class PlaylistImporter(
    private val input: InputStream,
    private val entries: HashMap<String, CachedEntry>,
    private val store: DatabaseHolder,
    private val nextId: AtomicLong,
    private val buffer: ArrayList<Any>,
    private val minTime: Long,
    private val maxTime: Long,
    private val stats: ChangeCounter,
    private val rangeStart: Long,
    private val rangeEnd: Long,
    private val pending: ArrayList<PlaylistEntity>,
    private val keepDetails: Boolean,
    private val counters: ChangeCounter,
) {
    /** Drives the whole import: launches the write loop, streams the input, flushes at the end. */
    suspend operator fun invoke(scope: CoroutineScope): ImportResult {
        val context = scope.coroutineContext
        // Capacity 2 bounds memory to a few batches in flight. Once the writer falls behind, flush
        // blocks the parser.
        val toRows = Channel<List<PlaylistEntity>>(capacity = 2)
        val writer =
            scope.launch(Dispatchers.IO) {
                writeLoop(toRows, store, nextId)
            }
        try {
            val result =
                input.use { stream ->
                    HttpUtilsParser(
                        expand = ParserConfig(),
                        normaliseTagCase = false,
                    ).parseXmltv(
                        page = InputStreamReader(prepareInputStream(stream), Charsets.UTF_8),
                        scope = CallbackHolder(context, buffer, minTime, maxTime, stats, store),
                        sink = EventPairer(context, entries, rangeStart, rangeEnd, pending, minTime, keepDetails, maxTime, counters, toRows),
                    )
                }
            // Entries still open when the file ends get a default 1-hour duration.
            for (entry in entries.values) {
                // The end time is lastTime plus 3,600,000 ms, one hour. An entry with lastTime
                // 7,200,000 ends at 10,800,000.
                addEntry(rangeStart, rangeEnd, pending, minTime, keepDetails, maxTime, counters, toRows, entry, entry.lastTime + 3_600_000L)
            }
            // Runs after the open entries are added, so their partial batch is also written.
            flush(pending, toRows)
            return result
        } finally {
            // Closing ends the write loop. Joining waits until every sent batch is written, on
            // failure too.
            toRows.close()
            writer.join()
        }
    }

    companion object {
        private const val ENTRIES_PER_WRITE = 1000

        /** Folds one finished programme (start + end) into the pending batch, flushing it once it reaches the write limit. */
        @JvmStatic
        fun addEntry(
            rangeStart: Long,
            rangeEnd: Long,
            pending: ArrayList<PlaylistEntity>,
            minTime: Long,
            keepDetails: Boolean,
            maxTime: Long,
            counters: ChangeCounter,
            toRows: SendChannel<List<PlaylistEntity>>,
            entry: CachedEntry,
            stop: Long,
        ) {
            // Both times are shifted by rangeStart. Entries ending before rangeEnd are dropped, as
            // are those of zero or negative length.
            val startTime = entry.lastTime + rangeStart
            val endTime = stop + rangeStart
            if (endTime < rangeEnd) return
            if (endTime <= startTime) return
            pending +=
                PlaylistEntity(
                    id = 0L,
                    sourceId = minTime,
                    epgId = entry.channelId,
                    startMs = startTime,
                    endMs = endTime,
                    title = entry.title,
                    // The programmes table has no sub-title, so keepDetails decides whether the
                    // description is stored.
                    description = if (keepDetails) entry.description else null,
                    category = entry.category,
                    iconUrl = entry.iconUrl,
                    episode = entry.episodeNum,
                    generation = maxTime,
                )
            // Counts only programmes actually added to a batch.
            counters.count++
            if (pending.size >= ENTRIES_PER_WRITE) flush(pending, toRows)
        }

        /** Hands [pending] to the writer (blocking while it is falling behind) and starts a fresh batch. */
        private fun flush(
            pending: ArrayList<PlaylistEntity>,
            toRows: SendChannel<List<PlaylistEntity>>,
        ) {
            if (pending.isEmpty()) return
            // Sends a copy, since pending is cleared and reused while the writer still holds the
            // batch. This throws if the channel is closed.
            toRows.trySendBlocking(pending.toList()).getOrThrow()
            pending.clear()
        }
    }
}
