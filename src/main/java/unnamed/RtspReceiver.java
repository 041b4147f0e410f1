package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an RTSP connection on the loader's thread: text messages go to the channel's callback
 * when it is an RtspMessageListener, '$'-framed binary data to the listener registered for its
 * channel number.
 */
public final class RtspReceiver implements zd1 {
    private final RtspMessageChannel channel;
    private final DataInputStream input;
    private volatile boolean canceled;

    public RtspReceiver(RtspMessageChannel channel, InputStream input) {
        this.channel = channel;
        this.input = new DataInputStream(input);
    }

    @Override
    public void load() throws IOException {
        while (!canceled) {
            byte first = input.readByte();
            if (first == '$') {
                readInterleaved();
            } else {
                readMessage(first);
            }
        }
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    private void readInterleaved() throws IOException {
        int channelId = input.readUnsignedByte();
        byte[] data = new byte[input.readUnsignedShort()];
        input.readFully(data);
        Object listener = channel.pendingRequests.get(channelId);
        if (listener instanceof InterleavedDataListener && !channel.closed) {
            ((InterleavedDataListener) listener).onInterleavedBinaryDataReceived(data);
        }
    }

    /** A start line and headers up to an empty line, then Content-Length bytes of body. */
    private void readMessage(byte first) throws IOException {
        List<String> lines = new ArrayList<>();
        String line = ((char) first) + readLine();
        int bodyLength = 0;
        while (!line.isEmpty()) {
            lines.add(line);
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                bodyLength = Integer.parseInt(line.substring(colon + 1).trim());
            }
            line = readLine();
        }
        lines.add("");
        if (bodyLength > 0) {
            byte[] body = new byte[bodyLength];
            input.readFully(body);
            lines.add(new String(body, RtspMessageChannel.UTF8_CHARSET));
        }
        if (listener() instanceof RtspMessageListener && !channel.closed) {
            ((RtspMessageListener) listener()).onRtspMessageReceived(lines);
        }
    }

    private String readLine() throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = input.readUnsignedByte()) != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** The channel's callback, seen as whatever listener it may be. */
    private Object listener() {
        return channel.callback;
    }
}
