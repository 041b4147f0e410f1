package unnamed;

/** What a load was for: its data and track type, the track's format and the media span, in ms. */
public final class MediaLoadRecord {
    public final int dataType;
    public final int trackType;
    public final MediaRequest trackFormat;
    public final int trackSelectionReason;
    public final Object trackSelectionData;
    public final long mediaStartTimeMs;
    public final long mediaEndTimeMs;

    public MediaLoadRecord(int dataType, int trackType, MediaRequest trackFormat, int trackSelectionReason,
                           Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.mediaStartTimeMs = mediaStartTimeMs;
        this.mediaEndTimeMs = mediaEndTimeMs;
    }
}
