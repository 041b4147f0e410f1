package unnamed;

/** The time range of an RTSP session from the SDP "range" attribute (an npt range), in milliseconds. */
public final class SessionTiming {
    /** From 0 with no end: a live session. */
    public static final SessionTiming DEFAULT = new SessionTiming(NptRange.ZERO);

    public final long startTimeMs;
    public final long stopTimeMs;

    public SessionTiming(NptRange range) {
        this.startTimeMs = range.startMs;
        this.stopTimeMs = range.endMs;
    }

    public static SessionTiming parse(String range) throws MediaParserException {
        try {
            return new SessionTiming(NptRange.parse(range));
        } catch (MalformedDataException e) {
            throw new MediaParserException(range, e);
        }
    }
}
