package unnamed

/** A read-only list of components (cues, tracks). */
abstract class ItemList : AbstractList<Any?>() {
    companion object {
        @JvmField
        val EMPTY: FrozenList = FrozenList(emptyList())
    }
}

/** An ItemList that no later change to its source reaches. */
class FrozenList(private val items: List<Any?>) : ItemList() {
    override val size: Int get() = items.size

    override fun get(index: Int): Any? = items[index]

    companion object {
        @JvmStatic
        fun copyOf(items: Collection<*>): FrozenList = items as? FrozenList ?: FrozenList(ArrayList(items))
    }
}
