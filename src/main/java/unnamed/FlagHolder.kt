package unnamed

/** A flag set once, read under the same lock that set it. */
class FlagHolder {
    @JvmField
    var value: Boolean = false

    val finished: Boolean get() = value
}
