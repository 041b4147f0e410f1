/*
 * Does two separate jobs, chosen by constructor. The importer constructor supports collect(),
 * which turns catalogue JSON objects into MovieEntity rows (kind 0) or SeriesEntity rows (any
 * other kind), adds them to a shared batch, and passes the batch to the sink at 500 entries while
 * adding to the imported counter. The worker constructor fixes kind at 2 and supports run(), which
 * starts a ListenableWorker, watches it in a sibling coroutine, and turns a cancellation that has
 * a recorded stop reason into WorkStoppedException.
 */
package unnamed

import androidx.work.ListenableWorker
import androidx.work.await
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

class StreamBatchCollector2 private constructor(
    private val kind: Byte,
    private val importer: XtreamImporter?,
    private val categoryNames: Map<String, String>?,
    private val batch: ArrayList<Any>?,
    private val sink: BatchSink?,
    private val imported: Counter?,
    private val worker: ListenableWorker?,
    private val consumer: ConstraintsTracker?,
    private val workSpec: WorkSpec?,
) {
    constructor(
        importer: XtreamImporter,
        categoryNames: Map<String, String>,
        batch: ArrayList<Any>,
        sink: BatchSink,
        imported: Counter,
        kind: Byte,
    ) : this(kind, importer, categoryNames, batch, sink, imported, null, null, null)

    constructor(worker: ListenableWorker, consumer: ConstraintsTracker, workSpec: WorkSpec) :
        this(2, null, null, null, null, null, worker, consumer, workSpec)

    /**
     * Called once per JSON object. Entries that stay below the 500 threshold remain in batch,
     * because collect() never sends a partial batch.
     */
    suspend fun collect(item: JsonObject) {
        val importer = importer!!
        val categoryNames = categoryNames!!
        val batch = batch!!
        // Only kind 0 produces movies; 1, 2 or any other value produces series.
        val entry: Any? = when (kind.toInt()) {
            0 -> {
                val streamId = item.stringOrNull("stream_id")
                // An item with no stream_id or no name yields null, which returns before the batch
                // is touched.
                if (streamId != null) {
                    // The default mp4 is used both in the URL and in the stored
                    // containerExtension.
                    val extension = item.stringOrNull("container_extension") ?: "mp4"
                    val playlistId = importer.playlistId
                    val name = item.stringOrNull("name")
                    if (name != null) {
                        val categoryId = item.stringOrNull("category_id")
                        // An unknown category_id leaves categoryName null instead of failing.
                        val categoryName = if (categoryId != null) categoryNames[categoryId] else null
                        val icon = item.stringOrNull("stream_icon")
                        val baseUrl = importer.baseUrl
                        val credentials = importer.credentials
                        // baseUrl is joined directly to "movie/", so it must end with a slash. For
                        // example, baseUrl "B/", username u, password p, stream 42 and extension
                        // mkv give "B/movie/u/p/42.mkv".
                        val url = "${baseUrl}movie/${credentials.username}/${credentials.password}/$streamId.$extension"
                        val rating = item.doubleOrNull("rating")
                        // Scaled by 1000 (seconds to milliseconds), so 1600000000 becomes
                        // 1600000000000.
                        val added = item.longOrNull("added")?.let { it * 1000L }
                        MovieEntity(
                            playlistId = playlistId,
                            streamId = streamId,
                            name = name,
                            categoryName = categoryName,
                            icon = icon,
                            url = url,
                            containerExtension = extension,
                            rating = rating,
                            added = added,
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            else -> {
                val seriesId = item.stringOrNull("series_id")
                if (seriesId != null) {
                    val playlistId = importer.playlistId
                    val name = item.stringOrNull("name")
                    if (name == null) {
                        null
                    } else {
                        val categoryId = item.stringOrNull("category_id")
                        val categoryName = if (categoryId != null) categoryNames[categoryId] else null
                        val cover = item.stringOrNull("cover")
                        val backdrops = item["backdrop_path"] as? JsonArray
                        // Only the first backdrop is kept. toString() on a JSON string element
                        // includes its quotes, which trim('"') strips off.
                        val backdrop = backdrops?.firstOrNull()?.toString()?.trim('"')
                        val plot = item.stringOrNull("plot")
                        val cast = item.stringOrNull("cast")
                        val director = item.stringOrNull("director")
                        val genre = item.stringOrNull("genre")
                        // The camelCase releaseDate key wins when both keys are present.
                        val releaseDate = item.stringOrNull("releaseDate") ?: item.stringOrNull("release_date")
                        // Takes the first four characters: "2019-05-01" gives 2019, while "May
                        // 2019" gives "May " and so a null year.
                        val year = releaseDate?.take(4)?.toIntOrNull()
                        val rating = item.doubleOrNull("rating")
                        val lastModified = item.longOrNull("last_modified")?.let { it * 1000L }
                        SeriesEntity(
                            playlistId = playlistId,
                            seriesId = seriesId,
                            name = name,
                            categoryName = categoryName,
                            cover = cover,
                            backdrop = backdrop,
                            plot = plot,
                            cast = cast,
                            director = director,
                            genre = genre,
                            year = year,
                            rating = rating,
                            lastModified = lastModified,
                        )
                    }
                } else {
                    null
                }
            }
        }
        if (entry == null) {
            return
        }
        batch.add(entry)
        // Entries are handed on in batches of 500.
        if (batch.size < 500) {
            return
        }
        // toList() copies the entries, so the sink keeps them after batch is cleared below.
        sink!!.send(batch.toList())
        val counter = imported!!
        // Adds the size of the batch just sent, normally 500, to the running count.
        counter.count = batch.size + counter.count
        batch.clear()
    }

    suspend fun run(scope: CoroutineScope): WorkResult {
        val worker = worker!!
        // -256 stands for "not stopped".
        val stopReason = AtomicInteger(-256)
        val future = worker.startWork()
        // The watcher shares stopReason and the future; run() reads stopReason only after a
        // cancellation.
        val watch = CoroutineTask2(consumer!!, workSpec!!, stopReason, future)
        // Launched in the caller's scope so it runs alongside the await; the finally block cancels
        // it on every exit path.
        val watcher = scope.launch { watch.invoke() }
        try {
            return future.await()
        } catch (e: CancellationException) {
            // Remains of a debug log call.
            LogTags.TAG
            AppLog.get()
            worker.javaClass.toString()
            val stopped = stopReason.get() != -256
            // Both checks must hold. A cancelled future with no recorded reason, or a recorded
            // reason whose future was not cancelled, rethrows the original CancellationException.
            if (future.isCancelled && stopped) {
                throw WorkStoppedException(stopReason.get())
            }
            throw e
        } catch (e: Throwable) {
            // Remains of a debug log call.
            LogTags.TAG
            AppLog.get()
            worker.javaClass.toString()
            throw e
        } finally {
            watcher.cancel()
        }
    }
}
