package unnamed

/** An EPG channel the matcher can pick, with the names it is known by. */
class EpgCandidate(
    @JvmField val epgId: String,
    @JvmField val tvgId: String?,
    @JvmField val names: List<String>,
)
