package unnamed

// Suspend block over an ObservableQuery: kinds 0 and 1 run its sync worker, any other kind runs its own sync.
class SyncLambda(val impl: ObservableQuery, private val kind: Byte) {

    /**
     * Kinds 0 and 1 behave the same; any other value runs sync().
     */
    suspend fun invoke() {
        when (kind) {
            0.toByte() -> impl.syncWorker.execute()
            1.toByte() -> impl.syncWorker.execute()
            else -> impl.sync()
        }
    }
}
