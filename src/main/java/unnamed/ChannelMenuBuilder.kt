package unnamed

/** The channel menu builder is MainActivity's ChannelActions. */
typealias ChannelMenuBuilder = ChannelActions

/** A menu string, under the name MainActivity reads. */
fun ChannelActions.text(id: Int): String = resString(id)

/** The channel sort orders (key, label), under the name MainActivity reads. */
val ChannelActions.Companion.SORT_OPTIONS: List<Pair2<String, String>> get() = sortOptions
