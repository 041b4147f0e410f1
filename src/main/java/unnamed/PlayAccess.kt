package unnamed

/** One action button of the VOD details row: what it does ([mode]), its drawable and its label. */
data class PlayAccess(@JvmField val mode: Int, @JvmField val icon: Int, @JvmField val label: String)
