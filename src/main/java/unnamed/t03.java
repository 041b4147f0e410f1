package unnamed;

/** One period of a timeline: where it starts in its window, and the start times of its ad groups. */
public final class t03 {
    /** Position of the period's start in its window, in microseconds. */
    public long e;
    /** Ad group start times in microseconds, ascending; Long.MIN_VALUE marks a post-roll. */
    public long[] adGroupTimesUs = new long[0];

    /**
     * The index of the ad group that positionUs has reached: the last one starting at or before it,
     * -1 when there is none.
     */
    public int b(long positionUs) {
        int index = -1;
        for (int i = 0; i < adGroupTimesUs.length; i++) {
            long time = adGroupTimesUs[i];
            if (time != Long.MIN_VALUE && time <= positionUs) {
                index = i;
            }
        }
        return index;
    }
}
