package unnamed

/** A mutable slot for one value, shared between the code that fills it and the code that reads it. */
class ValueHolder {
    @JvmField
    var value: Any? = null
}
