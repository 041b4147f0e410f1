package unnamed;

/** A period of a timeline: its uid and where it starts in its window. */
public final class TimelinePeriod {
    public Object uid;
    public long offsetUs;
}
