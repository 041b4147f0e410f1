package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** Republishes the home screen for every value it gets: kind 1 a change of the published tables, kind 2 of the parental lock. */
class PublisherCollector(private val publisher: HomeScreenPublisher, private val kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        publisher.publishIfSupported()
    }
}

/** Kind 2: the running number of the upstream's values, so each table change stays distinct. */
class MappedFlow(private val upstream: Flow<Any?>, private val kind: Byte) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        var count = 0L
        upstream.collect { collector.emit(++count) }
    }
}

/** Whether the collector has had its first value. */
class wa2 {
    @JvmField
    var a: Boolean = false
}

/**
 * Kind 0: passes values on to [downstream] from the second one, since the state at start is
 * published by the startup task already.
 */
class no0(private val seen: wa2, private val downstream: FlowCollector<Any?>, private val kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (seen.a) downstream.emit(value) else seen.a = true
    }
}

/** One value now and one each time a table the home screen shows changes. */
val PortBinder.updates: Flow<Any?>
    get() = SharedUtils.observeTables(secondary as FenreVelDatabase, HomeScreenPublisher.TABLES) { Unit }

/** Whether a parental PIN is set (locked channels are then left off the home screen). */
val PinVerifier.lockState: Flow<Boolean>
    get() = service.queue.map { it.pinHash.isNotEmpty() }
