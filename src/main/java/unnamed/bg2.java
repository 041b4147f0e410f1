package unnamed;

import android.net.Uri;

/** Where a track starts as the server's PLAY response says: a its RTP timestamp, b its first sequence number, c its URI. */
public final class bg2 {
    public final long a;
    public final int b;
    public final Uri c;

    public bg2(long rtpTimestamp, int sequenceNumber, Uri uri) {
        this.a = rtpTimestamp;
        this.b = sequenceNumber;
        this.c = uri;
    }
}
