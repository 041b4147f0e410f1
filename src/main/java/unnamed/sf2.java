package unnamed;

/** An RTSP media source: t whether its timeline is seekable, w publishes the timeline again. */
public abstract class sf2 {
    public boolean t = true;

    public abstract void w();
}
