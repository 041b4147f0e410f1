package unnamed

/** One media segment of an HLS playlist: its media sequence number, URL and AES-128 key. */
class HlsSegment(
    @JvmField val sequence: Long,
    @JvmField val url: String,
    @JvmField val key: KeyInfo?,
)
