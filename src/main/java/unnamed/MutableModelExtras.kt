package unnamed

/** Creation extras that start as a copy of [initial] and can be added to through [map]. */
class MutableModelExtras(initial: ModelExtras) : ModelExtras() {
    val map: MutableMap<Any, Any?>
        get() = entries

    init {
        entries.putAll(initial.entries)
    }
}
