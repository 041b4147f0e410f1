package unnamed;

import android.util.SparseArray;

/**
 * The H.264 reader's state for the access unit being collected: the parameter sets seen so far,
 * the current and previous slice headers and the sample under way.
 */
public final class AccessUnitState {
    public final TrackOutput output;
    public final boolean allowIdrOnly;
    public final boolean sharedPes;
    public final SparseArray sequenceParams = new SparseArray();
    public final SparseArray pictureParams = new SparseArray();
    public final BitReader bitReader = new BitReader();
    public byte[] sliceBuffer = new byte[128];
    public int sliceBufferLength;
    public int nalType;
    public long nalPosition;
    public long nalTimeUs;
    public boolean collecting;
    public boolean pending;
    public boolean randomAccessIndicator;
    public long sampleStartPosition;
    public long sampleTimeUs;
    public boolean sampleKeyframe;
    public SliceHeaderInfo previous = new SliceHeaderInfo();
    public SliceHeaderInfo current = new SliceHeaderInfo();

    public AccessUnitState(TrackOutput output, boolean allowIdrOnly, boolean sharedPes) {
        this.output = output;
        this.allowIdrOnly = allowIdrOnly;
        this.sharedPes = sharedPes;
    }
}
