package unnamed;

/** An HTTP response as an exchange codec reads its body. */
public interface Closeable2 {
}
