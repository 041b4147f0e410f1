package unnamed;

/**
 * Turns 90 kHz MPEG timestamps, which wrap every 2^33 ticks, into microsecond times offset so the
 * first sample lands on firstSampleTimestampUs. Long.MAX_VALUE as that time means no offset.
 */
public final class TimestampAdjuster implements ClockAdjuster {
    public static final long MODE_NO_OFFSET = Long.MAX_VALUE;
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final long MAX_PTS_PLUS_ONE = 0x200000000L;

    public long firstSampleTimestampUs;
    public long timestampOffsetUs;
    public long lastUnadjustedTimestampUs;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        reset(firstSampleTimestampUs);
    }

    public synchronized void reset(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        timestampOffsetUs = firstSampleTimestampUs == MODE_NO_OFFSET ? 0 : TIME_UNSET;
        lastUnadjustedTimestampUs = TIME_UNSET;
    }

    public synchronized long getFirstSampleTimestampUs() {
        return firstSampleTimestampUs == MODE_NO_OFFSET ? TIME_UNSET : firstSampleTimestampUs;
    }

    /** Adjusts a 90 kHz timestamp, unwrapping it to the wrap closest to the last one seen. */
    public synchronized long adjustTimestamp(long pts90Khz) {
        if (pts90Khz == TIME_UNSET) return TIME_UNSET;
        if (lastUnadjustedTimestampUs != TIME_UNSET) {
            long lastPts = usToPts(lastUnadjustedTimestampUs);
            long closestWrapCount = (lastPts + MAX_PTS_PLUS_ONE / 2) / MAX_PTS_PLUS_ONE;
            long below = pts90Khz + MAX_PTS_PLUS_ONE * (closestWrapCount - 1);
            long above = pts90Khz + MAX_PTS_PLUS_ONE * closestWrapCount;
            pts90Khz = Math.abs(below - lastPts) < Math.abs(above - lastPts) ? below : above;
        }
        return adjustSampleTimestamp(ptsToUs(pts90Khz));
    }

    /** Like adjustTimestamp, for a timestamp known not to be earlier than the last one seen. */
    public synchronized long adjustLaterTimestamp(long pts90Khz) {
        if (pts90Khz == TIME_UNSET) return TIME_UNSET;
        if (lastUnadjustedTimestampUs != TIME_UNSET) {
            long lastPts = usToPts(lastUnadjustedTimestampUs);
            long wrapCount = lastPts / MAX_PTS_PLUS_ONE;
            long sameWrap = pts90Khz + MAX_PTS_PLUS_ONE * wrapCount;
            pts90Khz = sameWrap >= lastPts ? sameWrap : sameWrap + MAX_PTS_PLUS_ONE;
        }
        return adjustSampleTimestamp(ptsToUs(pts90Khz));
    }

    /** The first call fixes the offset; every call returns timeUs plus that offset. */
    public synchronized long adjustSampleTimestamp(long timeUs) {
        if (timeUs == TIME_UNSET) return TIME_UNSET;
        if (timestampOffsetUs == TIME_UNSET) {
            timestampOffsetUs = firstSampleTimestampUs - timeUs;
            notifyAll();
        }
        lastUnadjustedTimestampUs = timeUs;
        return timeUs + timestampOffsetUs;
    }

    public static long ptsToUs(long pts) {
        return pts * 1000000L / 90000L;
    }

    public static long usToPts(long us) {
        return us * 90000L / 1000000L;
    }
}
