package unnamed

/** Told of each TLS handshake; decides whether a failed one may retry with a fallback. */
interface FallbackRule {
    fun onHandshake(info: HandshakeInfo, closing: Boolean)

    fun isFallbackAllowed(info: HandshakeInfo): Boolean
}
