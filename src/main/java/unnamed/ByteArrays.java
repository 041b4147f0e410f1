package unnamed;

/** Reads of values stored in byte arrays. */
public final class ByteArrays {
    private ByteArrays() {
    }

    /** The big-endian int at position. */
    public static int readInt(int position, byte[] data) {
        return PesTimestampReader.readBigEndianInt(position, data);
    }
}
