package unnamed;

/** Receives bytes from a buffer: write moves byteCount bytes out of source. */
public interface Sink {
    void write(long byteCount, Buffer2 source);

    void flush();

    void close();

    Timeout2 timeout();
}
