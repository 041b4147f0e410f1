package unnamed

object Transactions {
    /** Runs [block] in one write transaction on [db]: all of its changes are kept, or none. */
    @JvmStatic
    suspend fun <R> inTransaction(db: ConnectionManagerHolder, block: (SqlDatabase) -> R): R =
        CoroutineBridge.performSuspending(db, false, true, block)
}
