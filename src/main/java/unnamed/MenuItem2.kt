package unnamed

/** One entry of a side menu: [key] goes back to the listener, [selected] null shows no check mark. */
data class MenuItem2(
    @JvmField val key: String,
    @JvmField val title: String,
    @JvmField val subtitle: String? = null,
    @JvmField val selected: Boolean? = null,
    @JvmField val disabled: Boolean = false,
) {
    /** The key under the name the settings callbacks read. */
    @JvmField val value: String = key
    @JvmField val id: String = key
    /** The key under the name the VOD details menu reads ("list"/"forget"). */
    @JvmField val action: String = key

    // Java callers pass the arguments they leave out as bits of [defaults], counting from the key.
    constructor(key: String, title: String, subtitle: String?, selected: Boolean?, defaults: Int) : this(
        key,
        title,
        if (defaults and 4 != 0) null else subtitle,
        if (defaults and 8 != 0) null else selected,
    )
}
