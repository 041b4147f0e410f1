package unnamed;

/** Identifies a media period: its uid, and the ad group it plays (-1 for content). */
public final class MediaPeriodKey {
    public final Object periodUid;
    public final int adGroupIndex;

    public MediaPeriodKey(Object periodUid, int adGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }

    /** Whether other names the same period. */
    public boolean matches(MediaPeriodKey other) {
        return other != null && periodUid.equals(other.periodUid) && adGroupIndex == other.adGroupIndex;
    }
}
