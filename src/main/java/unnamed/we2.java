package unnamed;

/**
 * Loads one RTSP track's RTP data: i is the track, o its extractor (null until it opens), r and s
 * the playback position and RTP timestamp the server gave for the start.
 */
public abstract class we2 implements zd1 {
    public final RtspTrack i;
    public xe2 o;
    public volatile long r = -9223372036854775807L;
    public volatile long s = -9223372036854775807L;
    public volatile boolean canceled;
    /** The data channel's transport listener: i is the track's load. */
    public final Channel j = new Channel();

    public we2(RtspTrack track) {
        this.i = track;
    }

    public void cancelLoad() {
        canceled = true;
    }

    @Override
    public void cancel() {
        cancelLoad();
    }

    /** Reads the track's RTP packets from its data channel until cancelled. */
    @Override
    public abstract void load() throws java.io.IOException;

    public static final class Channel {
        public Object i;
    }
}
