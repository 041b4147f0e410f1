package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Small HTTP server on the local network: a phone opens the pairing page, fills in the form and
 * posts it back; the values go to the page's callback on the main thread.
 */
public final class PhoneEntryServer {
    public static final Logger LOGGER = Logger.getLogger(PhoneEntryServer.class.getName());

    public final PairingPage page;
    public final int port;
    public final Connections connectionRunner = new Connections();
    public ServerSocket serverSocket;
    public Thread thread;

    public PhoneEntryServer(PairingPage page, int port) {
        this.page = page;
        this.port = port;
    }

    /** Binds the port and starts accepting; a bind failure is thrown to the caller. */
    public void start() throws IOException {
        ServerSocket socket = new ServerSocket();
        try {
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            safeClose(socket);
            throw e;
        }
        serverSocket = socket;
        Thread acceptor = new Thread(() -> {
            // Ends when stopping closes the server socket.
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    ClientConnection connection = new ClientConnection(this, client);
                    connectionRunner.connections.add(connection);
                    Thread worker = new Thread(connection, "PhoneEntry-client");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    if (!socket.isClosed()) LOGGER.log(Level.FINE, "Accept failed", e);
                }
            }
        }, "PhoneEntry");
        acceptor.setDaemon(true);
        thread = acceptor;
        acceptor.start();
    }

    /** Closes quietly; failures are logged only. */
    public static void safeClose(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            LOGGER.log(Level.FINE, "Could not close", e);
        }
    }

    /** The connections being answered, so stopping can close them. */
    public static final class Connections {
        public final List<ClientConnection> connections = new CopyOnWriteArrayList<>();
    }
}
