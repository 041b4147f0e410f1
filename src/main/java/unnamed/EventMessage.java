/*
 * Holds one emsg event and decodes it from a sample. The Decoder copies the buffer's remaining
 * bytes, reads two null-terminated UTF-8 strings as scheme and value, then two unsigned 32-bit
 * integers as duration and id, and keeps every byte after them as the message data.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An emsg box: scheme, value, duration, id and message data. */
public final class EventMessage implements MetadataEntry {
    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public EventMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }

    /** Reads one emsg sample from a flipped buffer. */
    public static final class Decoder {
        public Metadata decode(DecoderInputBuffer buffer) {
            ByteBuffer data = buffer.data;
            // Copies from position to limit; get advances the buffer's position past the sample.
            byte[] bytes = new byte[data.limit() - data.position()];
            data.get(bytes);
            int[] position = {0};
            String schemeIdUri = readNullTerminated(bytes, position);
            String value = readNullTerminated(bytes, position);
            ByteBuffer rest = ByteBuffer.wrap(bytes, position[0], bytes.length - position[0]);
            // ByteBuffer reads big-endian by default, and the mask keeps the value unsigned: an
            // int of -1 becomes 4294967295.
            long durationMs = rest.getInt() & 0xFFFFFFFFL;
            long id = rest.getInt() & 0xFFFFFFFFL;
            // A buffer wrapped with an offset keeps the array's own indices, so its position is
            // already absolute in bytes.
            byte[] messageData = Arrays.copyOfRange(bytes, rest.position(), bytes.length);
            return new Metadata(new EventMessage(schemeIdUri, value, durationMs, id, messageData));
        }

        private static String readNullTerminated(byte[] bytes, int[] position) {
            int start = position[0];
            int end = start;
            while (end < bytes.length && bytes[end] != 0) {
                end++;
            }
            // Steps past the terminator; with no terminator the string runs to the end and the
            // position stops at the length.
            position[0] = Math.min(end + 1, bytes.length);
            return new String(bytes, start, end - start, StandardCharsets.UTF_8);
        }
    }
}
