package unnamed;

/** The windows (and their periods) a player can play. */
public abstract class MediaTimeline {
    public abstract int getWindowCount();

    public abstract TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs);

    public boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /** Fills period for the period with this uid; here each window is one period starting at the window's start. */
    public TimelinePeriod getPeriod(Object periodUid, TimelinePeriod period) {
        period.uid = periodUid;
        period.offsetUs = 0L;
        return period;
    }
}
