package unnamed;

import java.util.List;

/**
 * Subtitle cues over time: cue segments are indexed in time order.
 */
public interface CueTimeline {
    /** Index of the first segment starting after positionUs, or -1 when none does. */
    int getSegmentIndex(long positionUs);

    long getTimeUs(int segmentIndex);

    /** The cues showing at timeUs. */
    List getSegments(long timeUs);

    int getSegmentCount();
}
