package unnamed

/**
 * Polls [sink] every five seconds and, whenever [State.totalElapsedMs] has
 * changed since the previous poll, writes the new reading through the state
 * DAO inside a transaction. Never returns on its own.
 */
class ClockPollJob(
    val sink: ActionHolder,
    val graph: AppComponent,
    val periodMs: Long,
) {

    suspend fun run() {
        // -1 makes the first poll write, unless the reading itself is -1.
        var lastSeen = -1L
        // The first poll happens only after one full interval.
        SharedUtils.delay(5000L)

        while (true) {
            val current = (sink.value as State).totalElapsedMs
            if (current != lastSeen) {
                val dao = graph.database.stateDao()
                // periodMs only goes into the write. The poll interval stays fixed at 5000 ms.
                DbUtils.perform(dao.db, false, true, WriteBlock(9, current, periodMs))
                lastSeen = current
            }
            SharedUtils.delay(5000L)
        }
    }
}
