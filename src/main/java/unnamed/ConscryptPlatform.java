/*
 * Accepts an SSL socket only when ConscryptSocketAdapter is available and Conscrypt recognizes the
 * socket, and builds a new adapter that never reads the socket.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptPlatform implements SocketAdapterFactory {
    @Override
    public final boolean isSupported(SSLSocket socket) {
        boolean result = ConscryptSocketAdapter.available && Conscrypt.isConscrypt(socket);
        return result;
    }

    @Override
    public final SocketAdapter buildSocketAdapter(SSLSocket socket) {
        return new ConscryptSocketAdapter();
    }
}
