package unnamed;

/** One media source of a playlist and the timeline it last reported. */
public final class SourceHolder {
    public MediaTimeline timeline;
}
