package unnamed

/** Owner of leased slots: releases a slot once it is no longer leased and marked pending. */
abstract class StreamHolder {
    @JvmField val lock = Any()

    abstract fun releaseSlot(slot: Slot)
}
