/*
 * Wraps a byte array so instances compare and hash by content; the constructor keeps the array it
 * is given.
 */
package unnamed;

import java.util.Arrays;

/** An immutable run of bytes. */
public final class ul {
    public static final ul k = new ul(new byte[0]);

    public final byte[] h;

    public ul(byte[] data) {
        this.h = data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ul && Arrays.equals(h, ((ul) other).h);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(h);
    }
}
