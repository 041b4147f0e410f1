package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (notices and update feed, notice events, crash reports, ad feed
 * storage), an outside server: a server on 127.0.0.1 that answers a GET with the file of the same
 * path under its data folder, and keeps every POST's path and body, answering with [status].
 * The app reaches it through the setting fenrevel.endpoints (base + "functions/v1/"). Started with
 * a PKCS12 key store it serves https (the app takes update files from https links only), with
 * that store's certificate, which only a client that trusts it accepts.
 */
public final class BackendServer {
    /** A request the server received: its path and body. */
    public record Post(String path, String body) {}

    public final List<Post> posts = new CopyOnWriteArrayList<>();
    /** The status POSTs are answered with; a test sets a 5xx to see the app keep its data. */
    public volatile int status = 200;
    private final Path data;
    private final HttpServer server;

    private BackendServer(int port, Path data, SSLContext tls) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        if (tls == null) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            server = https;
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port, Path data) throws IOException {
        return new BackendServer(port, data, null);
    }

    /** Starts the server on 127.0.0.1 over https, with the key in the PKCS12 [keyStore]. */
    public static BackendServer startHttps(int port, Path data, Path keyStore, char[] password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (var in = Files.newInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        return new BackendServer(port, data, tls);
    }

    public static void main(String[] args) throws Exception {
        Path data = Path.of(args.length > 1 ? args[1] : ".");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer s = args.length > 3 ? startHttps(port, data, Path.of(args[2]), args[3].toCharArray()) : start(port, data);
        System.out.println("Backend stand-in on " + s.base() + " (fenrevel.endpoints=" + s.base() + "functions/v1/)");
    }

    public String base() {
        return (server instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        int code;
        if (ex.getRequestMethod().equals("POST")) {
            posts.add(new Post(path, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            code = status;
            body = new byte[0];
        } else {
            Path file = data.resolve(path.substring(1)).normalize();
            code = file.startsWith(data) && Files.isRegularFile(file) ? 200 : 404;
            body = code == 200 ? Files.readAllBytes(file) : new byte[0];
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
