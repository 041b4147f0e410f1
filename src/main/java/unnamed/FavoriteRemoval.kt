package unnamed

/** Deletes one favorite of a profile, named by its kind and key. */
class FavoriteRemoval(
    private val profileId: Long,
    private val kind: String,
    private val key: String,
    private val mode: Int,
) : (SqlDatabase) -> Unit {
    override fun invoke(db: SqlDatabase) {
        val statement = db.rawQuery("DELETE FROM favorites WHERE profileId = ? AND kind = ? AND ref = ?")
        try {
            statement.bindLong(1, profileId)
            statement.bindString(kind, 2)
            statement.bindString(key, 3)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
