package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import unnamed.SuspendDatabaseCalls.performSuspending

/** One device's LAN sync state: the tables it syncs and its records by key. */
class SyncTables(@JvmField val tables: List<String>, @JvmField val records: Map<String, SyncRecord>)

/** The synced tables' columns (besides profileId); the first two are the key, the last the change time. */
private val SYNCED_COLUMNS = mapOf(
    "favorites" to listOf("kind", "ref", "position", "addedAt"),
    "history" to listOf("kind", "ref", "title", "positionMs", "durationMs", "totalWatchMs", "lastWatchedAt"),
    "watch_later" to listOf("channelRef", "startMs", "endMs", "title", "channelName", "epgId", "description", "addedAt"),
)
private val TEXT_COLUMNS = setOf("kind", "ref", "channelRef", "title", "channelName", "epgId", "description")

/** The column holding "playlistId:key": devices number playlists apart, so records name the playlist instead. */
private fun refColumn(table: String) = if (table == "watch_later") "channelRef" else "ref"

/**
 * The favourites, history and watch-later rows of the shared playlists in [items], keyed by table,
 * profile name, playlist name and the row's key; the version is the row's change time.
 */
suspend fun PlayerBridge.serverTimes(items: SyncItems): SyncTables {
    val db = delegate as FenreVelDatabase
    val playlists = items.tables.associate { it.id to it.name }
    val profiles = db.query("SELECT id, name FROM profiles") { it.long("id") to it.string("name") }.toMap()
    val records = HashMap<String, SyncRecord>()
    for ((table, columns) in SYNCED_COLUMNS) {
        val refColumn = refColumn(table)
        val rows = db.query("SELECT * FROM $table") { row ->
            val ref = row.string(refColumn)
            val playlist = playlists[ref.substringBefore(':').toLongOrNull()]
            val profile = profiles[row.long("profileId")]
            if (playlist == null || profile == null) return@query null
            val values = LinkedHashMap<String, JsonPrimitive>()
            for (column in columns) {
                values[column] = if (column in TEXT_COLUMNS) JsonPrimitive(row.text(column)) else JsonPrimitive(row.long(column))
            }
            values[refColumn] = JsonPrimitive(ref.substringAfter(':'))
            values["profile"] = JsonPrimitive(profile)
            values["playlist"] = JsonPrimitive(playlist)
            val key = listOf(table, profile, playlist, values.getValue(columns[0]).content, values.getValue(columns[1]).content)
                .joinToString("|")
            SyncRecord(key, table, row.long(columns.last()), SyncRecord.Row(row.long(columns.last()), JsonObject(values)))
        }
        for (record in rows) if (record != null) records[record.key] = record
    }
    return SyncTables(SYNCED_COLUMNS.keys.toList(), records)
}

/**
 * Stores [changes] from a peer: upserts replace the row, deletes remove it. Records of a profile or
 * playlist this device lacks are skipped. Returns the number of records applied.
 */
suspend fun PlayerBridge.syncChannelTimes(items: SyncItems, changes: EntrySource): Int {
    val db = delegate as FenreVelDatabase
    val playlists = items.tables.associate { it.name to it.id }
    val profiles = db.query("SELECT id, name FROM profiles") { it.string("name") to it.long("id") }.toMap()
    val work = changes.upserts.map { it to false } + changes.deletes.map { it to true }
    return performSuspending(db, false, true) { conn ->
        var count = 0
        for ((record, delete) in work) {
            val columns = SYNCED_COLUMNS[record.table] ?: continue
            val values = record.row?.values ?: continue
            val profileId = profiles[(values["profile"] as? JsonPrimitive)?.contentOrNull] ?: continue
            val playlistId = playlists[(values["playlist"] as? JsonPrimitive)?.contentOrNull] ?: continue
            val args = columns.map { column ->
                val value = values[column] as? JsonPrimitive
                when {
                    column == refColumn(record.table) -> "$playlistId:${value?.contentOrNull}"
                    column in TEXT_COLUMNS -> value?.contentOrNull
                    else -> value?.longOrNull ?: 0L
                }
            }
            if (delete) {
                conn.write("DELETE FROM ${record.table} WHERE profileId = ? AND ${columns[0]} = ? AND ${columns[1]} = ?",
                    profileId, args[0], args[1])
            } else {
                conn.write("INSERT OR REPLACE INTO ${record.table} (profileId, ${columns.joinToString()}) VALUES (?" +
                    ", ?".repeat(columns.size) + ")", profileId, *args.toTypedArray())
            }
            count++
        }
        count
    }
}
