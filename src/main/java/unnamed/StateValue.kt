package unnamed

/** A value a state comparison works on. */
interface StateValue
