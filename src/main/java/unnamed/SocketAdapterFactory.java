package unnamed;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.DeferredSocketAdapter;

/** Picks the TLS adapter for a socket; OkHttp reaches it as a deferred socket adapter factory. */
public interface SocketAdapterFactory extends DeferredSocketAdapter.Factory {
    boolean isSupported(SSLSocket socket);

    SocketAdapter buildSocketAdapter(SSLSocket socket);

    @Override
    default boolean matchesSocket(SSLSocket sslSocket) {
        return isSupported(sslSocket);
    }

    @Override
    default okhttp3.internal.platform.android.SocketAdapter create(SSLSocket sslSocket) {
        return buildSocketAdapter(sslSocket);
    }
}
