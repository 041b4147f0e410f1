package unnamed

/** A groups row: a playlist's channel group, or a custom group (playlist 0 holds the global ones). */
data class GroupRow(
    @JvmField val playlistId: Long,
    @JvmField val name: String,
    @JvmField val isCustom: Boolean = false,
    @JvmField val position: Int = 0,
    @JvmField val sorting: String? = null,
    @JvmField val generation: Long = 0L,
) {
    /** The backup restore's form; the trailing default-argument mask adds nothing, every value is given. */
    constructor(playlistId: Long, name: String, isCustom: Boolean, position: Int, sorting: String?, generation: Long, mask: Int) :
        this(playlistId, name, isCustom, position, sorting, generation)

    /** A new global group named [publicUrl] at position [count]. */
    constructor(publicUrl: String, isPlaying: Boolean, count: Int, extra: String?) : this(0L, publicUrl, isPlaying, count, extra)
}

/** Inserts [row] into the groups of [dao]'s database and returns the new id. */
class SessionBlock(dao: GroupDao, private val row: GroupRow, kind: Int) : (SqlDatabase) -> Long {
    override fun invoke(db: SqlDatabase): Long = db.write(
        "INSERT INTO groups (playlistId, name, isCustom, position, sorting, generation) VALUES (?, ?, ?, ?, ?, ?)",
        row.playlistId, row.name, row.isCustom, row.position, row.sorting, row.generation,
    )
}
