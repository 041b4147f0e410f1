package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;

/** One attempt to reach url at one address: TCP with connect(), then TLS for https with retry(). */
public class ConnectPlan {
    public final HttpUrl url;
    public final InetSocketAddress address;
    public final int connectTimeoutMs;
    public volatile boolean canceled;
    private volatile Socket socket;
    private boolean connected;

    public ConnectPlan(HttpUrl url, InetSocketAddress address, int connectTimeoutMs) {
        this.url = url;
        this.address = address;
        this.connectTimeoutMs = connectTimeoutMs;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Opens the TCP socket; the result carries the error when it fails. */
    public ConnectResult connect() {
        Socket tcp = new Socket();
        socket = tcp;
        try {
            if (canceled) {
                throw new IOException("Canceled");
            }
            tcp.connect(address, connectTimeoutMs);
            return new ConnectResult(this, null, (Throwable) null);
        } catch (IOException e) {
            closeQuietly(tcp);
            return new ConnectResult(this, null, e);
        }
    }

    /** Finishes a TCP-connected attempt: the TLS handshake for https, nothing more for http. */
    public ConnectResult retry() {
        try {
            if (url.isHttps()) {
                SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                        .createSocket(socket, url.host(), url.port(), true);
                socket = tls;
                SSLParameters params = tls.getSSLParameters();
                params.setEndpointIdentificationAlgorithm("HTTPS");
                tls.setSSLParameters(params);
                tls.startHandshake();
            }
            connected = true;
            return new ConnectResult(this, null, (Throwable) null);
        } catch (IOException e) {
            closeQuietly(socket);
            return new ConnectResult(this, null, e);
        }
    }

    /** Stops the attempt by closing its socket. */
    public void cancel() {
        canceled = true;
        closeQuietly(socket);
    }

    /** A fresh attempt at the same address, to try later; null once this one has connected. */
    public ConnectPlan nextPlan() {
        return connected ? null : new ConnectPlan(url, address, connectTimeoutMs);
    }

    public Connection toConnection() throws IOException {
        return new Connection(socket);
    }

    private static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
