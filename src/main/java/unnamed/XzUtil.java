/*
 * Sizes and reads XZ variable-length integers. readVarInt rejects a value longer than nine bytes
 * and a zero byte after the first. It throws EOFException when the stream ends mid-value.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** XZ's variable-length integers: seven bits a byte, low bits first, at most nine bytes. */
public final class XzUtil {
    private XzUtil() {
    }

    /**
     * Example: 127 needs 1 byte and 128 needs 2; zero still counts as 1 byte.
     */
    public static int varIntSize(long value) {
        int size = 0;
        do {
            ++size;
            value >>>= 7;
        } while (value != 0);
        return size;
    }

    public static long readVarInt(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        long num = b & 0x7F;
        int i = 0;
        while ((b & 0x80) != 0x00) {
            if (++i >= 9) {
                throw new XzDataException();
            }
            b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            // A zero continuation byte adds no bits, so it is treated as corrupt data.
            if (b == 0x00) {
                throw new XzDataException();
            }
            num |= (long) (b & 0x7F) << (i * 7);
        }
        return num;
    }
}
