package unnamed;

import java.util.List;

/**
 * Cues shown from b for c microseconds, ending at d. As a
 * PatternEntry, first is the start and second the duration, which the cue ordering reads.
 */
public final class oz extends PatternEntry {
    public final List a;
    public final long b;
    public final long c;
    public final long d;

    public oz(List cues, long startTimeUs, long durationUs) {
        super(startTimeUs, durationUs);
        this.a = cues;
        this.b = startTimeUs;
        this.c = durationUs;
        this.d = startTimeUs + durationUs;
    }
}
