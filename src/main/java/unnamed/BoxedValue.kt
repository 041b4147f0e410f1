package unnamed

/** A state value: its ordering value, a count and the label it was read with. */
class BoxedValue(@JvmField val value: Int, @JvmField val count: Int, @JvmField val label: Any?) : StateValue
