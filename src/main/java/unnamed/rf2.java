package unnamed;

/** The server does not take RTP over UDP, so the stream has to come over TCP. */
public final class rf2 extends ys {
    public rf2(String message, Throwable cause) {
        super(message, cause);
    }
}
