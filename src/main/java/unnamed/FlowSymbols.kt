package unnamed

object FlowSymbols {
    /** Stands for a null value where null means "no value". */
    @JvmField val NullValue = Any()

    /** No value seen yet. */
    @JvmField val UNSET = Any()
}
