package unnamed

/** A holder whose current value can be read at any time. */
interface ReadonlyState {
    val value: Any?
}
