package unnamed;

/** A sample queue of a media source; its formats pass through getAdjustedFormat on the way in. */
public class FormatSource {
    public final TvChannelManager allocator;
    public final SessionManager sessionManager;
    public final LoadEventDispatcher eventDispatcher;

    public FormatSource(TvChannelManager allocator, SessionManager sessionManager, LoadEventDispatcher eventDispatcher) {
        this.allocator = allocator;
        this.sessionManager = sessionManager;
        this.eventDispatcher = eventDispatcher;
    }

    /** The format as the queue keeps it; subclasses change it first. */
    public Format getAdjustedFormat(Format format) {
        return format;
    }
}
