/*
 * A mutable window record that set fills in one call; set returns the same object so the call can
 * be chained. Fields ending in Ms hold milliseconds and those ending in Us hold microseconds.
 */
package unnamed;

/** One window of a timeline: what plays, its times and the periods it spans. */
public final class TimelineWindow {
    public Object item;
    public Object manifest;
    public long presentationStartTimeMs;
    public long windowStartTimeMs;
    /**
     * Stored as given; set does not derive it from the other times.
     */
    public long elapsedRealtimeEpochOffsetMs;
    public boolean isSeekable;
    public boolean isDynamic;
    public Object liveConfiguration;
    public long defaultPositionUs;
    public long durationUs;
    public int firstPeriodIndex;
    public long positionInFirstPeriodUs;
    // The window stands in for one whose timeline is not known yet.
    public boolean placeholder;

    public TimelineWindow set(Object item, Object manifest, long presentationStartTimeMs, long windowStartTimeMs,
            long elapsedRealtimeEpochOffsetMs, boolean isSeekable, boolean isDynamic, Object liveConfiguration,
            long defaultPositionUs, long durationUs, int firstPeriodIndex, long positionInFirstPeriodUs) {
        this.item = item;
        this.manifest = manifest;
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.liveConfiguration = liveConfiguration;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        this.firstPeriodIndex = firstPeriodIndex;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        // Every refill clears the flag, so a caller that wants a placeholder window must set
        // placeholder after set returns.
        this.placeholder = false;
        return this;
    }
}
