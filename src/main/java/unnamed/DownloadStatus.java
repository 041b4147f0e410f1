package unnamed;

/**
 * Outcome of a download request. DownloadStatusText picks each message by ordinal, so the order
 * matters.
 */
public enum DownloadStatus {
    QUEUED,
    ALREADY_THERE,
    HLS,
    NOT_DOWNLOADABLE,
    NO_SPACE,
    KEYSTORE,
    DRIVE_MISSING
}
