package unnamed;

/** A parsed track; sampleType is its C.TRACK_TYPE_* type. */
public final class TrackEntry {
    public final int sampleType;

    public TrackEntry(int sampleType) {
        this.sampleType = sampleType;
    }
}
