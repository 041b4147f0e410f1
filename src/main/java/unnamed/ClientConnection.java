/*
 * Serves a single HTTP/1.1 request on one socket, on the thread that runs it, and then closes the
 * socket. It reads the request line and headers, and keeps only Content-Length. It answers only
 * the page's token path: GET gets the form, and POST posts the decoded form values to the page's
 * handler. Every exit closes the streams and removes this connection from the server's runner.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** One phone connected to the pairing server: answers a single request, then closes. */
public final class ClientConnection implements Runnable {
    public final PhoneEntryServer server;
    public final Socket socket;
    /**
     * Set in run so that respond and the finally block can reach it. It stays null if
     * getInputStream throws.
     */
    public OutputStream output;

    public ClientConnection(PhoneEntryServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            InputStream input = socket.getInputStream();
            output = socket.getOutputStream();
            // Null means the stream ended before any byte arrived, so the socket closes with no
            // response.
            String requestLine = readLine(input);
            if (requestLine == null) return;
            // For example, "GET /abc?x=1 HTTP/1.1" splits into method, path and version.
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                respond(400, "Bad request");
                return;
            }
            int contentLength = 0;
            String line;
            // Headers end at the first empty line. A Content-Length that is not a number throws
            // NumberFormatException, which is caught below as a RuntimeException.
            while ((line = readLine(input)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals("content-length")) {
                    contentLength = Integer.parseInt(line.substring(colon + 1).trim());
                }
            }
            PairingPage page = server.page;
            String path = parts[1];
            int query = path.indexOf('?');
            // Drops the query, so "/abc?x=1" is compared as "/abc".
            if (query >= 0) path = path.substring(0, query);
            // Only the page's secret path is served, so other devices on the network can't guess it.
            if (!path.equals("/" + page.token)) {
                respond(404, "Not found");
                return;
            }
            // Any method other than POST, such as HEAD, gets the form page.
            if (parts[0].equals("POST")) {
                // Without a Content-Length header the length stays 0, so the body is empty and the
                // map is empty.
                Map<String, String> values = parseForm(new String(readBody(input, contentLength), StandardCharsets.UTF_8));
                // Delivered on the main thread, where the wizard applies it.
                page.handler.post(() -> page.callback.invoke(values));
                // The title is HTML-encoded, so markup in it is shown as text.
                respond(200, html(page.title, "<h1>" + android.text.TextUtils.htmlEncode(page.title) + "</h1><p>Sent. Check the TV.</p>"));
            } else {
                respond(200, html(page.title, page.renderForm(null)));
            }
        } catch (IOException | RuntimeException e) {
            // A failure sends no response; it is only logged at FINE level.
            PhoneEntryServer.LOGGER.log(java.util.logging.Level.FINE, "Phone request failed", e);
        } finally {
            PhoneEntryServer.safeClose(output);
            PhoneEntryServer.safeClose(socket);
            server.connectionRunner.connections.remove(this);
        }
    }

    private void respond(int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Only 200, 404 and 400 are ever passed in.
        String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : "Bad Request";
        String head = "HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n";
        // The head is plain ASCII. Content-Length counts the body's UTF-8 bytes, so "é" adds 2.
        output.write(head.getBytes(StandardCharsets.ISO_8859_1));
        output.write(bytes);
        output.flush();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
                + android.text.TextUtils.htmlEncode(title) + "</title></head><body>" + body + "</body></html>";
    }

    /** Decodes an application/x-www-form-urlencoded body; blank values are left out. */
    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // Skips pairs with no '=' or with an empty key, such as "flag" or "=x".
            if (eq <= 0) continue;
            String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
            // URLDecoder turns '+' into a space. A value that is blank after trimming is dropped,
            // and a repeated key keeps its last value.
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim();
            if (!value.isEmpty()) values.put(key, value);
        }
        return values;
    }

    private static byte[] readBody(InputStream input, int length) throws IOException {
        // Sized to the expected length, so the buffer does not grow for a full body.
        ByteArrayOutputStream body = new ByteArrayOutputStream(length);
        byte[] buffer = new byte[4096];
        int remaining = length;
        while (remaining > 0) {
            int read = input.read(buffer, 0, Math.min(buffer.length, remaining));
            // If the stream ends early, the bytes read so far are returned.
            if (read < 0) break;
            body.write(buffer, 0, read);
            remaining -= read;
        }
        return body.toByteArray();
    }

    /** One header line without its CRLF; null at the end of the stream. */
    private static String readLine(InputStream input) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = input.read()) != -1) {
            // Each byte becomes one char, so non-ASCII header bytes read as Latin-1. A CR is
            // dropped wherever it appears.
            if (c == '\n') return line.toString();
            if (c != '\r') line.append((char) c);
        }
        // A last line without a newline is still returned.
        return line.length() == 0 ? null : line.toString();
    }
}
