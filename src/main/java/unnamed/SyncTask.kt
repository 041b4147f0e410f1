package unnamed

class SyncTask(
    private val host: VodViewModel,
    private val handler: HomeScreenPublisher
) {

    suspend fun observeStore() {
        val flow = g20.T(MappedFlow(host.store.updates as wn0, 2.toByte())) as wn0
        // Store updates and lock state reach the same handler through collectors tagged 1 and 2.
        flow.a(no0(wa2(), PublisherCollector(handler, 1.toByte()), 0.toByte()))
    }

    suspend fun observeParentalLock() {
        val flow = g20.T(host.parentalLock.lockState) as wn0
        flow.a(no0(wa2(), PublisherCollector(handler, 2.toByte()), 0.toByte()))
    }
}
