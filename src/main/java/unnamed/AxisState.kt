package unnamed

/** One axis of a window alignment: the scroll limits and the edges they come from. */
class AxisState {
    @JvmField
    var minEdge = Int.MIN_VALUE
    @JvmField
    var maxEdge = Int.MAX_VALUE
    @JvmField
    var minScroll = 0
    @JvmField
    var maxScroll = 0

    override fun toString() = " min:$minEdge $minScroll max:$maxEdge $maxScroll"
}
