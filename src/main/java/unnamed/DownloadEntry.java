package unnamed;

/**
 * One row of the watch history: what a profile watched, when, how far and for how long in total.
 */
public final class DownloadEntry {
    public final long profileId;
    public final String kind;
    public final String key;
    public final String title;
    public final long lastWatchedAt;
    public final long position;
    public final long duration;
    public final long totalWatchMs;

    public DownloadEntry(long profileId, String kind, String key, String title, long lastWatchedAt, long position, long duration, long totalWatchMs) {
        this.profileId = profileId;
        this.kind = kind;
        this.key = key;
        this.title = title;
        this.lastWatchedAt = lastWatchedAt;
        this.position = position;
        this.duration = duration;
        this.totalWatchMs = totalWatchMs;
    }
}
