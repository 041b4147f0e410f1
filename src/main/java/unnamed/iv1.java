package unnamed;

/** Bytes being parsed, with a() the count still unread. */
public class iv1 extends ParsableByteArray {
    public int a() {
        return bytesLeft();
    }
}
