package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Locale;

/** The client side of one RTSP session: its URI, connection and play state (media3 RtspClient shape). */
public final class RtspSession {
    public final SessionInfoListener sessionInfoListener;
    public final Uri uri;
    public final RtspMessageChannel channel;
    public String sessionId;
    public int cseq;
    /** 1 ready, 2 playing. */
    public int state;
    public boolean pendingPause;
    public long pendingSeekPositionUs = -9223372036854775807L;
    /** Set once the SDP gave the source its timeline. */
    public boolean timelineUpdated;

    public RtspSession(SessionInfoListener sessionInfoListener, Uri uri, RtspMessageChannel channel) {
        this.sessionInfoListener = sessionInfoListener;
        this.uri = uri;
        this.channel = channel;
    }

    /** Sends PLAY from offsetMs on the session's connection. */
    public void startPlayback(long offsetMs) {
        String range = String.format(Locale.US, "npt=%.3f-", offsetMs / 1000.0);
        channel.send(RequestBuilder.of(Arrays.asList("PLAY " + uri + " RTSP/1.0", "CSeq: " + ++cseq,
                "Session: " + sessionId, "Range: " + range, "", "")));
    }
}
