package unnamed;

import java.util.regex.Pattern;

/** Patterns of RTSP messages. */
public final class RtspPatterns {
    /** A request line, such as "OPTIONS rtsp://host/stream RTSP/1.0": method and URI. */
    public static final Pattern PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");

    private RtspPatterns() {
    }
}
