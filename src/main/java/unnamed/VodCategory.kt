package unnamed

/** A VOD category in the browse panel: its label, its key (a name or "__all"-style pseudo key) and item count. */
class VodCategory(
    @JvmField val name: String,
    @JvmField val id: String,
    @JvmField val count: Int?,
)
