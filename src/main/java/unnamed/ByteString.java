package unnamed;

/** An immutable run of bytes, a length-delimited protobuf field's value. */
public final class ByteString {
    private final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    void writeTo(java.io.OutputStream out) throws java.io.IOException {
        out.write(bytes);
    }
}
