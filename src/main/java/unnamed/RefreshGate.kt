/*
 * Both gates pass a CheckTask to the connection checker; RefreshGate computes the blocked flag
 * from network state, while DirectRefreshGate takes it from its caller.
 */
package unnamed

class RefreshGate(
    private val network: ConnectionChecker,
    private val allowRetry: Boolean,
    private val verbose: Boolean,
    private val callback: Function1<*, *>
) {
    suspend fun run(): Any? {
        // Blocked only when allowRetry is set and the device is offline or not metered; for
        // example, online and metered gives false.
        val blocked = (!network.isOnline() || !network.isMetered()) && allowRetry
        return network.check(verbose, CheckTask(blocked, verbose, network, callback, 0))
    }
}

class DirectRefreshGate(
    private val network: ConnectionChecker,
    private val verbose: Boolean,
    private val blocked: Boolean,
    private val callback: Function1<*, *>
) {
    suspend fun run(): Any? {
        return network.check(verbose, CheckTask(blocked, verbose, network, callback, 1))
    }
}
