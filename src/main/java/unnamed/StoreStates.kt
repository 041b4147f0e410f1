package unnamed

/** No value has been read yet. */
class UninitializedState private constructor() : StoreState(-1) {
    companion object {
        @JvmField val instance = UninitializedState()
    }
}

/** The value last read or written, with its hash and the version it was stored under. */
class DataState(@JvmField val value: Any?, @JvmField val hashCode: Int, version: Int) : StoreState(version) {
    /** The value's hash when it was stored. */
    val valueHash: Int get() = hashCode
}

/** Reading the value failed; the next read retries. */
class ErrorState(@JvmField val readException: Throwable, version: Int) : StoreState(version)

/** The store was closed; it keeps this state for good. */
class FinalState(@JvmField val finalException: Throwable) : StoreState(Int.MAX_VALUE)

/** A state the store never takes; meeting it is a bug. */
class InvalidState private constructor() : StoreState(-1)
