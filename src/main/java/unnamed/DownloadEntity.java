/*
 * Gives a downloads row a second type name for code that builds DownloadEntity; it adds no state
 * or behaviour of its own.
 */
package unnamed;

/** A downloads row, as the DAO code builds it under this name. */
public final class DownloadEntity extends DownloadItem {

    public DownloadEntity(long id, String type, long sourceId, String key, String title, String subtitle, String streamId, String seriesKey, Integer season, Integer episode, String imageUrl, Integer duration, String container, String fileName, String storagePath, String encryptedKey, String iv, String status, String errorCode, long sizeBytes, long downloadedBytes, long createdAt, Long completedAt, Long expiresAt, long queuePosition) {
        // Passes all 25 columns through unchanged and in order, so DownloadItem sets the alias
        // fields.
        super(id, type, sourceId, key, title, subtitle, streamId, seriesKey, season, episode, imageUrl, duration, container, fileName, storagePath, encryptedKey, iv, status, errorCode, sizeBytes, downloadedBytes, createdAt, completedAt, expiresAt, queuePosition);
    }
}
