package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * One collector's slot: null when free, SlotSymbols.NONE while idle, SlotSymbols.PENDING when an
 * update is waiting, or the SuspendedWaiter of a parked collector.
 */
class Slot {
    @JvmField val state = AtomicReference<Any?>(null)
}
