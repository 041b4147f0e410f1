package unnamed

/** The state manager of one active fragment in the store. */
class FragmentStateHolder(@JvmField val fragment: FragmentNode)
