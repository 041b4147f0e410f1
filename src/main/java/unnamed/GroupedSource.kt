package unnamed

/** The items of every group: each element of sequence is mapped by transformer to a group. */
class GroupedSource(
    @JvmField val sequence: Sequence<Any?>,
    @JvmField val transformer: (Any?) -> Any?,
    @JvmField val iteratorFactory: (Any?) -> Iterator<Any?>,
) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = SpanIterator(this)
}
