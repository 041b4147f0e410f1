/*
 * Gives OkHttp's TLS Handshake type the name HandshakeInfo; both are one type.
 */
package unnamed

typealias HandshakeInfo = okhttp3.Handshake
