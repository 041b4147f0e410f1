package unnamed;

/** A DASH manifest event: the time of its sample and the publish time its message carries. */
public final class EventWrapper {
    public final long eventTimeUs;
    public final long manifestPublishTimeMsInEmsg;

    public EventWrapper(long eventTimeUs, long manifestPublishTimeMsInEmsg) {
        this.eventTimeUs = eventTimeUs;
        this.manifestPublishTimeMsInEmsg = manifestPublishTimeMsInEmsg;
    }
}
