/*
 * Holds one downloads row as immutable public fields. DownloadDao's reader builds it, and so does
 * the bulk reader of the cleanup pass. enqueue builds one with id 0 before it is inserted.
 */
package unnamed;

/**
 * One row of the downloads table. status is QUEUED, DOWNLOADING, PAUSED, FAILED or READY; errorCode
 * holds the failure or pause reason; storagePath is the storage tree, null for app storage.
 */
public class DownloadItem {
    /**
     * 0 on an item not yet inserted; insert leaves id out and the table assigns it.
     */
    public final long id;
    public final String type;
    public final long sourceId;
    public final String key;
    public final String title;
    public final String subtitle;
    public final String streamId;
    public final String seriesKey;
    public final Integer season;
    public final Integer episode;
    public final String imageUrl;
    public final Integer duration;
    public final String container;
    /**
     * When enqueue made the row, a random 32-hex-digit name ending in .bin.
     */
    public final String fileName;
    public final String storagePath;
    /**
     * Base64 of the GCM nonce followed by the sealed 32-byte data key.
     */
    public final String encryptedKey;
    /**
     * Base64 of 16 random bytes, kept apart from the nonce inside encryptedKey.
     */
    public final String iv;
    public final String status;
    public final String errorCode;
    /**
     * Set to the downloaded count when the download completes.
     */
    public final long sizeBytes;
    public final long downloadedBytes;
    /**
     * Wall-clock seconds at enqueue.
     */
    public final long createdAt;
    public final Long completedAt;
    public final Long expiresAt;
    /**
     * One above the table's highest position at enqueue: 1 in an empty table, 4 after a row at 3.
     */
    public final long queuePosition;
    // The same columns under the names the downloads list reads.
    public final String state;
    public final String reason;
    /**
     * blockedBy and placement both carry storagePath as well.
     */
    public final String blockedBy;
    public final String placement;
    /** storagePath and fileName under the names the storage helper reads. */
    public final String o;
    public final String n;

    /**
     * The aliases are copied from their columns here, so they always equal them.
     */
    public DownloadItem(long id, String type, long sourceId, String key, String title, String subtitle, String streamId, String seriesKey, Integer season, Integer episode, String imageUrl, Integer duration, String container, String fileName, String storagePath, String encryptedKey, String iv, String status, String errorCode, long sizeBytes, long downloadedBytes, long createdAt, Long completedAt, Long expiresAt, long queuePosition) {
        this.id = id;
        this.type = type;
        this.sourceId = sourceId;
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
        this.streamId = streamId;
        this.seriesKey = seriesKey;
        this.season = season;
        this.episode = episode;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.container = container;
        this.fileName = fileName;
        this.storagePath = storagePath;
        this.o = storagePath;
        this.n = fileName;
        this.encryptedKey = encryptedKey;
        this.iv = iv;
        this.status = status;
        this.errorCode = errorCode;
        this.sizeBytes = sizeBytes;
        this.downloadedBytes = downloadedBytes;
        this.createdAt = createdAt;
        this.completedAt = completedAt;
        this.expiresAt = expiresAt;
        this.queuePosition = queuePosition;
        this.state = status;
        this.reason = errorCode;
        this.blockedBy = storagePath;
        this.placement = storagePath;
    }
}
