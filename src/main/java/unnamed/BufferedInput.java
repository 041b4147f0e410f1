package unnamed;

/** Bytes held in memory that a response body is read from. */
public interface BufferedInput {
}
