package unnamed

/** An HLS AES-128 key: where to fetch it and the IV given in the playlist, if any. */
class KeyInfo(
    @JvmField val url: String,
    @JvmField val iv: ByteArray?,
)
