package unnamed

/** One channel of an EPG source: its id, tvg id and display name. */
class EpgChannel(
    @JvmField val epgId: String,
    @JvmField val tvgId: String?,
    @JvmField val name: String,
)
