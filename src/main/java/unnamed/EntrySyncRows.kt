package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull

// A synced record (as serverTimes builds it) under the names EntrySyncCoroutine reads: b the
// profile's name, c the change time, d/e/f the favourite, history or watch-later row it carries.

/** A row reference of a peer: the playlist by its name and the key within it. */
data class SyncRef(val playlist: String, val key: String)

class FavoriteChange(val a: String, val b: SyncRef, val c: Long)

class HistoryChange(val a: String, val b: SyncRef, val c: String?, val d: Long, val e: Long, val f: Long, val g: Long)

class WatchLaterChange(
    val a: SyncRef, val b: Long, val c: Long, val d: String?, val e: String?, val f: String?, val g: String?, val h: Long,
)

private fun JsonObject.text(name: String): String? = (get(name) as? JsonPrimitive)?.contentOrNull
private fun JsonObject.number(name: String): Long = (get(name) as? JsonPrimitive)?.longOrNull ?: 0L
private fun JsonObject.ref(name: String): SyncRef = SyncRef(text("playlist").orEmpty(), text(name).orEmpty())

val SyncRecord.b: String? get() = row?.values?.text("profile")
val SyncRecord.c: Long get() = version

val SyncRecord.d: FavoriteChange?
    get() = row?.values?.takeIf { table == "favorites" }?.let { FavoriteChange(it.text("kind").orEmpty(), it.ref("ref"), it.number("addedAt")) }

val SyncRecord.e: HistoryChange?
    get() = row?.values?.takeIf { table == "history" }?.let {
        HistoryChange(
            it.text("kind").orEmpty(), it.ref("ref"), it.text("title"), it.number("lastWatchedAt"), it.number("positionMs"),
            it.number("durationMs"), it.number("totalWatchMs"),
        )
    }

val SyncRecord.f: WatchLaterChange?
    get() = row?.values?.takeIf { table == "watch_later" }?.let {
        WatchLaterChange(
            it.ref("channelRef"), it.number("startMs"), it.number("endMs"), it.text("title"), it.text("channelName"),
            it.text("epgId"), it.text("description"), it.number("addedAt"),
        )
    }

/** The local reference ("playlistId:key") of [ref]; null when this device has no playlist of that name. [value] maps names to ids. */
fun StateHolder.U(ref: SyncRef): String? {
    @Suppress("UNCHECKED_CAST")
    val playlists = value as Map<String, Long>
    return playlists[ref.playlist]?.let { "$it:${ref.key}" }
}

typealias DailyEntity = Favorite

typealias FileEntity = ReminderEntry

val Favorite.c: String get() = key
val Favorite.e: Long get() = addedAt

val DownloadEntry.e: Long get() = lastWatchedAt
val DownloadEntry.h: Long get() = totalWatchMs

// The profile DAO's single-row calls of the sync; they run on the calling thread.
val HistoryDao.a: ConnectionManagerHolder get() = db

fun HistoryDao.a(favorite: Favorite) {
    CoroutineBridge.perform(db, false, true) { c.insert(it, favorite) }
}

fun HistoryDao.b(profileId: Long, kind: String): List<Favorite> =
    CoroutineBridge.perform(db, true, false) {
        it.queryRows("SELECT * FROM favorites WHERE profileId = ? AND kind = ? ORDER BY position", profileId, kind) { r ->
            Favorite(r.long("profileId"), r.string("kind"), r.string("ref"), r.int("position"), r.long("addedAt"))
        }
    }

fun HistoryDao.c(profileId: Long, kind: String, ref: String): DownloadEntry? =
    CoroutineBridge.perform(db, true, false) {
        it.queryRows("SELECT * FROM history WHERE profileId = ? AND kind = ? AND ref = ?", profileId, kind, ref) { r ->
            DownloadEntry(
                r.long("profileId"), r.string("kind"), r.string("ref"), r.text("title"), r.long("lastWatchedAt"),
                r.long("positionMs"), r.long("durationMs"), r.long("totalWatchMs"),
            )
        }.firstOrNull()
    }

fun HistoryDao.d(profileId: Long, kind: String, ref: String): Boolean =
    CoroutineBridge.perform(db, true, false) {
        it.queryRows("SELECT 1 AS found FROM favorites WHERE profileId = ? AND kind = ? AND ref = ?", profileId, kind, ref) { r ->
            r.long("found")
        }.isNotEmpty()
    }

fun HistoryDao.e(profileId: Long, channelRef: String, startMs: Long): Boolean =
    CoroutineBridge.perform(db, true, false) {
        it.queryRows("SELECT 1 AS found FROM watch_later WHERE profileId = ? AND channelRef = ? AND startMs = ?", profileId, channelRef, startMs) { r ->
            r.long("found")
        }.isNotEmpty()
    }

fun HistoryDao.f(profileId: Long, channelRef: String, startMs: Long) {
    CoroutineBridge.perform(db, false, true) {
        it.write("DELETE FROM watch_later WHERE profileId = ? AND channelRef = ? AND startMs = ?", profileId, channelRef, startMs)
    }
}

fun HistoryDao.g(entry: DownloadEntry) {
    CoroutineBridge.perform(db, false, true) { d.insert(it, entry) }
}

/** Counts a profile's favourites of one kind: the position a new one takes. */
class KeyQueryBlock(private val profileId: Long, private val kind: String, private val tag: Int) : (SqlDatabase) -> Any? {
    override fun invoke(db: SqlDatabase): Any? =
        db.queryRows("SELECT COUNT(*) AS n FROM favorites WHERE profileId = ? AND kind = ?", profileId, kind) { it.int("n") }.first()
}

/** Deletes one synced row: [kind] 1 a favourite, 3 a history entry. */
class KeyStatementBlock(private val profileId: Long, private val type: String, private val ref: String, private val kind: Int) :
    (SqlDatabase) -> Any? {
    override fun invoke(db: SqlDatabase): Any? {
        val table = if (kind == 1) "favorites" else "history"
        return db.write("DELETE FROM $table WHERE profileId = ? AND kind = ? AND ref = ?", profileId, type, ref)
    }
}

/** Stores a watch-later row through [dao]'s inserter. */
class DaoEntityBlock(private val dao: HistoryDao, private val row: ReminderEntry, private val kind: Int) : (SqlDatabase) -> Any? {
    override fun invoke(db: SqlDatabase): Any? = dao.b.insertReturning(db, row)
}
