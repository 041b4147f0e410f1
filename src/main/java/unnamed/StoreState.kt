package unnamed

/** A state of a data store; a newer data state has a higher version. */
open class StoreState(@JvmField val version: Int = 0)
