package unnamed

/**
 * The LAN sync secret: the playlists both devices hold, by name, type and address, so only devices
 * with the same playlists can open each other's payloads.
 */
object SyncKeys {
    @JvmStatic
    fun fromTables(tables: List<AccountRecord>): ByteArray =
        tables.sortedBy { it.name }.joinToString("\n") { "${it.name}\t${it.type}\t${it.url}" }.toByteArray(Charsets.UTF_8)
}

/** The shared playlists one sync exchange covers. */
class SyncItems(@JvmField val tables: List<AccountRecord>)
