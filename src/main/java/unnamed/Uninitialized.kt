package unnamed

/** A state that could not be loaded: the failure and the code it ended with. */
class Uninitialized(@JvmField val error: Throwable, @JvmField val code: Int)
