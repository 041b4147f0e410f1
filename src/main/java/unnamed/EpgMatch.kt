package unnamed

/** The EPG id chosen for a channel, how it was found and how sure the match is (0 to 1). */
class EpgMatch(
    @JvmField val epgId: String,
    @JvmField val type: MatchType,
    @JvmField val confidence: Double,
)
