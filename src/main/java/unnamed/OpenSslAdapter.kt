package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.android.AndroidSocketAdapter

/** Adapter for the platform's OpenSSLSocketImpl class (found by walking a socket's superclasses). */
@Suppress("UNCHECKED_CAST")
class OpenSslAdapter(socketClass: Class<*>) : AndroidSocketAdapter(socketClass as Class<in SSLSocket>), SocketAdapter
