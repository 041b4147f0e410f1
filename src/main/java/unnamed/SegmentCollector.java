package unnamed;

import java.util.ArrayDeque;

/** A subtitle decoder's pool of output buffers ready for reuse. */
public class SegmentCollector {
    public final ArrayDeque<OffsetTimeline> availableBuffers = new ArrayDeque<>();
}
