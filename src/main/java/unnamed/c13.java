package unnamed;

/**
 * Turns stream timestamps into playback times: a the first sample's time, b the offset added,
 * c the last timestamp seen before adjusting (the unset sentinel until one is seen).
 */
public final class c13 {
    public long a;
    public long b = -9223372036854775807L;
    public long c = -9223372036854775807L;

    public c13(long firstSampleTimestampUs) {
        this.a = firstSampleTimestampUs;
    }

    /** The first sample's time, or unset while it is not known. */
    public synchronized long d() {
        return a == Long.MAX_VALUE || a == 9223372036854775806L ? -9223372036854775807L : a;
    }
}
