package unnamed

import kotlinx.coroutines.channels.ProducerScope

/** A producer that relays a collected flow's values into its channel (nulls as Markers.NULL). */
typealias ValueRelay = ProducerScope<Any>

/** Stands in for null where a channel cannot carry null. */
object Markers {
    @JvmField
    val NULL: Any = Markers
}
