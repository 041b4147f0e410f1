package unnamed;

/** An RTSP playback failure. */
public class ys extends java.io.IOException {
    public ys(String message, Throwable cause) {
        super(message, cause);
    }
}
