package unnamed;

/**
 * Live progress of the running download: bytes so far, total, bytes per second and seconds left
 * (null while unknown).
 */
public final class ProgressInfo {
    public final long id;
    public final long downloadedBytes;
    public final long totalBytes;
    public final long speed;
    public final Long etaSeconds;

    public ProgressInfo(long id, long downloadedBytes, long totalBytes, long speed, Long etaSeconds) {
        this.id = id;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.speed = speed;
        this.etaSeconds = etaSeconds;
    }
}
