/*
 * Wraps a single byte narrowed from an int, so 300 keeps its low byte, 44.
 */
package unnamed;

public final class ByteValue extends ValueBase {
    public final byte value;

    public ByteValue(int rawValue) {
        this.value = (byte) rawValue;
    }
}
