package unnamed;

/**
 * A decoder output buffer: its flags, presentation time and how many earlier buffers were skipped.
 * detach hands it back to its owner once consumed.
 */
public abstract class OutputBufferBase {
    public int flags;
    public long timeUs;
    public int skippedCount;
    public boolean shouldBeSkipped;

    public void reset() {
        flags = 0;
        timeUs = 0L;
        skippedCount = 0;
        shouldBeSkipped = false;
    }

    public abstract void detach();
}
