package unnamed;

/** OkHttp's platform TLS socket adapter (ALPN and extensions for one kind of SSLSocket). */
public interface SocketAdapter extends okhttp3.internal.platform.android.SocketAdapter {
}
