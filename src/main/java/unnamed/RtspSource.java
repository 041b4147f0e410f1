package unnamed;

/** An RTSP media source (sf2) with the timeline facts its period sets once the session is described. */
public abstract class RtspSource extends sf2 {
    public long durationUs = -9223372036854775807L;
    public boolean seekable;
    public boolean live = true;
    public boolean placeholder = true;

    /** Publishes the timeline again with the current facts. */
    public void refreshTimeline() {
        t = seekable;
        w();
    }
}
