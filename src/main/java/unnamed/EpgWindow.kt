package unnamed

/** The time span, in epoch ms, whose programmes are loaded for one channel. */
data class EpgWindow(@JvmField val startMs: Long, @JvmField val endMs: Long)
