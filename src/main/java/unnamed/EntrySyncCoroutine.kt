/*
 * Applies the source's upsert records to the history storage, then its delete records, and adds
 * one to stats.h for each row written or removed. Each record is handled by its first non-null
 * payload, in the order daily, download, file, and any other payload on it is ignored. A record is
 * skipped without counting when its key has no timestamp or resolver.U returns null. Because the
 * upserts run first, a delete can remove a row written earlier in the same call.
 */
package unnamed

import java.util.LinkedHashMap

private val EntrySource.a: List<SyncRecord> get() = upserts
private val EntrySource.b: List<SyncRecord> get() = deletes

class EntrySyncCoroutine(
    private val source: EntrySource,
    private val timestamps: LinkedHashMap<String, Long>,
    private val resolver: StateHolder,
    private val storage: HistoryDao,
    private val stats: CounterHolder,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // First list: store entries that are missing or not older than the stored ones
        for (entry in source.a) {
            val key = entry.b
            val file = entry.f
            val dl = entry.e
            val daily = entry.d

            val ts = timestamps[key] ?: continue

            if (daily != null) {
                val refIds = resolver.U(daily.b) ?: continue
                if (!storage.d(ts, daily.a, refIds)) {
                    // A daily row is inserted only when storage.d reports none for this timestamp,
                    // id and reference ids, and its count comes from a query run before the
                    // insert.
                    val count = (nj1.J(storage.a, true, false, KeyQueryBlock(ts, daily.a, 11)) as Number).toInt()
                    storage.a(DailyEntity(ts, daily.a, refIds, count, daily.c))
                    stats.h++
                }
            } else if (dl != null) {
                val refIds = resolver.U(dl.b) ?: continue
                val existing = storage.c(ts, dl.a, refIds)
                // The stored row wins only when its e is strictly greater than the incoming d, so
                // equal values still overwrite: stored 7 and incoming 7 writes.
                if (existing != null && existing.e > dl.d) continue
                val merged = DownloadEntry(
                    ts,
                    dl.a,
                    refIds,
                    dl.c,
                    dl.d,
                    dl.e,
                    dl.f,
                    maxOf(existing?.h ?: 0L, dl.g),
                )
                storage.g(merged)
                stats.h++
            } else if (file != null) {
                val refIds = resolver.U(file.a) ?: continue
                if (!storage.e(ts, refIds, file.b)) {
                    val record = FileEntity(ts, refIds, file.b, file.c, file.d, file.e, file.f, file.g, file.h)
                    nj1.J(storage.a, false, true, DaoEntityBlock(storage, record, 4))
                    stats.h++
                }
            }
        }

        // Second list: act on stored rows that are not newer than the entry
        for (evt in source.b) {
            val key = evt.b
            val file = evt.f
            val dl = evt.e
            val daily = evt.d

            val ts = timestamps[key] ?: continue

            if (daily != null) {
                val refIds = resolver.U(daily.b) ?: continue
                val stored = storage.b(ts, daily.a).firstOrNull { it.c == refIds } ?: continue
                // The row is removed only when its e is not after the event's c: with an event c
                // of 4, a stored 4 is removed and a stored 5 stays.
                if (stored.e <= evt.c) {
                    nj1.J(storage.a, false, true, KeyStatementBlock(ts, daily.a, refIds, 1))
                    stats.h++
                }
            } else if (dl != null) {
                val refIds = resolver.U(dl.b) ?: continue
                val existing = storage.c(ts, dl.a, refIds) ?: continue
                if (existing.e <= evt.c) {
                    nj1.J(storage.a, false, true, KeyStatementBlock(ts, dl.a, refIds, 3))
                    stats.h++
                }
            } else if (file != null) {
                val refIds = resolver.U(file.a) ?: continue
                if (storage.e(ts, refIds, file.b)) {
                    storage.f(ts, refIds, file.b)
                    stats.h++
                }
            }
        }
    }
}
