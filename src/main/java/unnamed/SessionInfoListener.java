package unnamed;

import java.io.IOException;

/** Hears how an RTSP session's setup went, for its media period. */
public final class SessionInfoListener {
    public final RtspPeriod mediaPeriod;

    public SessionInfoListener(RtspPeriod mediaPeriod) {
        this.mediaPeriod = mediaPeriod;
    }

    /** The session could not be described: the period keeps the error as its preparation error. */
    public void onSessionTimelineRequestFailed(String message, Throwable cause) {
        mediaPeriod.r = cause == null ? new IOException(message) : new IOException(message, cause);
    }
}
