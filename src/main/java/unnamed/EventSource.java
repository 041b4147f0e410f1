package unnamed;

/** The media period an event belongs to: its period's uid and the window sequence number. */
public final class EventSource {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public EventSource(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }
}
