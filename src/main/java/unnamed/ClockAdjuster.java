package unnamed;

/** Turns 90 kHz stream timestamps into playback times. */
public interface ClockAdjuster {
    long adjustTimestamp(long pts90Khz);
}
