package unnamed

/** The fragments kept across configuration changes, by their who. */
class NonConfigState {
    @JvmField val retained = HashMap<String, FragmentNode>()

    fun removeRetained(fragment: FragmentNode) {
        retained.remove(fragment.who)
    }
}
