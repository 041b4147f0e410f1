package unnamed;

/** An HTTP response; close releases its body. */
public interface dd2 {
    void close();
}
