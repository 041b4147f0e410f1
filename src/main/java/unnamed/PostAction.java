/*
 * Runs one of several small jobs on whatever thread executes it, chosen by kind, with owner and
 * value cast to the types that kind expects. A kind with no case throws. Kind 15 blocks in a loop
 * of minimal HTTP/1.1 exchanges until its server socket is closed. Each exchange reads the request
 * line and the headers up to a blank line, reads a body of Content-Length bytes, and passes the
 * path and body to the binder's handler. The handler's status code and JSON text are then written
 * back before the connection closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

/**
 * A posted task; kind picks the job. 1 retries a player request, 7 writes an RTSP message on the
 * sender thread, 15 runs the LAN sync server's accept loop, 17 shows the keyboard for a view,
 * 24 releases the wake lock when the work thread did not apply an update in time.
 */
public final class PostAction implements Runnable {
    public final byte kind;
    public final Object owner;
    public final Object value;
    public final Object extra;

    public PostAction(Object owner, Object value, byte kind) {
        this(owner, value, null, kind);
    }

    /**
     * The int kind is narrowed to a byte, so a value above 127 wraps to a negative number and
     * falls to the default case.
     */
    public PostAction(Object owner, Object value, int kind) {
        this(owner, value, null, (byte) kind);
    }

    public PostAction(Object owner, Object value, Object extra, byte kind) {
        this.owner = owner;
        this.value = value;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // The retry keeps the attempt count, which play() would reset.
                ((PlaybackController) owner).prepareMediaSource((RetryTask) value);
                return;
            case 7:
                try {
                    ((RtspSender) owner).output.write((byte[]) value);
                } catch (IOException e) {
                    // extra is null when the three-argument constructors are used, so the message
                    // then reads "Failed to send null".
                    Log.w("RtspMessageChannel", "Failed to send " + extra, e);
                }
                return;
            case 15:
                serve((ServerSocket) owner, (PortBinder) value);
                return;
            case 17: {
                View input = (View) value;
                InputMethodManager imm = (InputMethodManager) ((Activity) owner)
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard as though the user had not explicitly
                // requested it.
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            case 24:
                // Still set: the work thread has not run the update, so the lock is let go here.
                if (((AtomicBoolean) value).get()) {
                    ((StateStore) ((DelayedStateController) owner).store).apply(false, false);
                }
                return;
            default:
                // A kind with no matching case is a programming error, so it fails loudly here.
                throw new IllegalStateException("unknown kind " + kind);
        }
    }

    /** Answers each POST with the binder's handler until the socket is closed. */
    private static void serve(ServerSocket server, PortBinder binder) {
        Function2<String, String, Pair<Integer, String>> handler =
                (Function2<String, String, Pair<Integer, String>>) binder.getPrimary();
        while (!server.isClosed()) {
            // try-with-resources closes each client after a single response. This matches the
            // "Connection: close" header, so there is one request per connection.
            try (Socket client = server.accept()) {
                // A read that waits more than 15000 ms throws a SocketTimeoutException, which is
                // an IOException. It is logged, and the loop then moves on to the next client.
                client.setSoTimeout(15000);
                InputStream in = client.getInputStream();
                // A line such as "POST /sync HTTP/1.1" splits into the method at index 0 and the
                // path at index 1. The path is what the handler receives.
                String[] requestLine = readLine(in).split(" ");
                int length = 0;
                // readLine returns an empty string both for the blank line that ends the headers
                // and at end of stream. Either one stops this loop.
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                        // A non-numeric value throws NumberFormatException. That is a
                        // RuntimeException, so only this request fails.
                        length = Integer.parseInt(line.substring(colon + 1).trim());
                    }
                }
                // readNBytes reads up to length bytes and stops early at end of stream. With no
                // Content-Length header the body is empty.
                byte[] body = in.readNBytes(length);
                Pair<Integer, String> answer;
                if (requestLine.length < 2 || !"POST".equals(requestLine[0])) {
                    answer = new Pair<>(405, "{\"error\":\"method not allowed\"}");
                } else {
                    answer = handler.invoke(requestLine[1], new String(body, StandardCharsets.UTF_8));
                }
                byte[] json = answer.getSecond().getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                String head = String.format(Locale.ROOT,
                        "HTTP/1.1 %d %s\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: %d\r\nConnection: close\r\n\r\n",
                        answer.getFirst(), answer.getFirst() == 200 ? "OK" : "Error", json.length);
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                out.write(json);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // Closing the server makes accept throw. That error is not logged, and the loop
                // condition then ends serving.
                if (!server.isClosed()) Log.w("PortBinder", "sync request failed", e);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        // Reads byte by byte up to LF, dropping each CR, so "Host: x\r\n" yields "Host: x".
        // ISO-8859-1 turns each byte into exactly one char.
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') line.write(b);
        }
        return line.toString("ISO-8859-1");
    }
}
