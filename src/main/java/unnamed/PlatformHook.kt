package unnamed

import javax.net.ssl.SSLSocket

/** Recognises the Play services Conscrypt sockets and finds their OpenSSL socket class. */
interface PlatformHook {
    fun isConscryptSocket(socket: SSLSocket): Boolean

    @Throws(NoSuchMethodException::class)
    fun findOpenSslAdapter(socket: SSLSocket): SslSocketAdapter
}
