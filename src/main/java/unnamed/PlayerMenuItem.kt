package unnamed

/** One entry of the player overlay menu: icon, action [key], its name and the current value, if any. */
data class PlayerMenuItem(
    @JvmField val iconRes: Int,
    @JvmField val key: String,
    @JvmField val name: String,
    @JvmField val label: String? = null,
)
