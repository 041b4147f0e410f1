/*
 * Carries RTSP messages over one socket. open attaches a sender to the output stream and starts a
 * receiver on the input stream through the loader. send serializes a request to UTF-8 and posts it
 * to the sender's handler, and close tears everything down once. open has to run before send,
 * because send dereferences the sender.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RtspMessageChannel implements Closeable {

    public static final Charset UTF8_CHARSET;

    public final StateHolder callback;
    public final TvChannelManager loader;
    /**
     * Uses a synchronized map wrapper, so each access is made under one lock when several threads
     * reach it.
     */
    public final Map pendingRequests;
    /**
     * Volatile, so a close on one thread is seen by other threads that check the flag.
     */
    public volatile boolean closed;
    public Socket socket;
    public RtspSender sender;

    public RtspMessageChannel(StateHolder callback) {
        this.callback = callback;
        this.loader = new TvChannelManager("ExoPlayer:RtspMessageChannel:ReceiverLoader", (byte) 2);
        this.pendingRequests = Collections.synchronizedMap(new HashMap());
    }

    public final void open(Socket socket) throws IOException {
        this.socket = socket;
        OutputStream out = socket.getOutputStream();
        RtspSender sender = new RtspSender(this, out);
        this.sender = sender;
        InputStream in = socket.getInputStream();
        RtspReceiver receiver = new RtspReceiver(this, in);
        RtspReceiverCallback callback = new RtspReceiverCallback(this);
        this.loader.startLoading(receiver, callback, 0);
    }

    @Override
    public final void close() throws IOException {
        // Repeated calls return at once after the first close.
        if (this.closed) {
            return;
        }
        try {
            RtspSender sender = this.sender;
            if (sender != null) {
                sender.close();
            }
            this.loader.releaseHolder(null);
            Socket sock = this.socket;
            if (sock != null) {
                sock.close();
            }
        } finally {
            // Set in finally, so a failing close of the sender or socket still marks the channel
            // closed, and a later call does nothing.
            this.closed = true;
        }
    }

    public final void send(Request request) {
        this.sender.getClass();
        RtspSender sender = this.sender;
        sender.getClass();
        String template = RtspMessage.TEMPLATE;
        RequestSerializer serializer = new RequestSerializer(template);
        String serialized = serializer.serialize(request);
        byte[] requestBytes = serialized.getBytes(UTF8_CHARSET);
        PostAction action = new PostAction(sender, requestBytes, request, (byte) 7);
        sender.senderHandler.post(action);
    }

    static {
        Charset charset = StandardCharsets.UTF_8;
        UTF8_CHARSET = charset;
    }
}
