package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * One collector's slot: null when free, SlotSymbols.NONE while idle, SlotSymbols.PENDING when an
 * update is waiting, or the SuspendedWaiter of a parked collector. As a leased resource it also
 * counts its open leases and whether it is to be released once the last one closes.
 */
class Slot {
    @JvmField val state = AtomicReference<Any?>(null)
    @JvmField var refCount: Int = 0
    @JvmField var pending: Boolean = false
}
