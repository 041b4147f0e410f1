package unnamed

/** A mutable slot for one value, shared between the code that fills it and the code that reads it. */
class ValueHolder() {
    /** [kind] names the holder's use; the holder is the same for each. */
    constructor(kind: Byte) : this()

    @JvmField
    var value: Any? = null
}
