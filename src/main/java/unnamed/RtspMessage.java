package unnamed;

/** RTSP message text: lines end with CRLF. */
public final class RtspMessage {
    public static final String TEMPLATE = "\r\n";

    private RtspMessage() {
    }
}
