package unnamed;

/**
 * The HEVC reader's sample boundaries: where the current NAL unit started (position, pesTimeUs)
 * and where the sample being read started (lastPosition, lastPesTime, lastKeyFrame).
 */
public final class SeekState {
    public final TrackOutput output;
    public long position;
    public long pesTimeUs;
    public boolean isKeyFrame;
    public int prefixOffset;
    public boolean awaitingSlice;
    public boolean sliceIsIdr;
    public boolean sawPrefix;
    public boolean seenSlice;
    public boolean seenSequence;
    public long lastPosition;
    public long lastPesTime = -9223372036854775807L;
    public boolean lastKeyFrame;

    public SeekState(TrackOutput output) {
        this.output = output;
    }

    /**
     * Outputs the sample from lastPosition up to the current unit; offset is how many bytes after
     * its end have already been written. Nothing is output while the sample time is unknown.
     */
    public void finishSample(int offset) {
        if (lastPesTime == -9223372036854775807L) return;
        int flags = lastKeyFrame ? 1 : 0;
        int size = (int) (position - lastPosition);
        output.sampleMetadata(lastPesTime, flags, size, offset, null);
    }
}
