package unnamed;

import java.util.List;

/**
 * What the downloads screen shows at one moment: live progress of the running download, whether
 * queued downloads wait for playback to end, the rows and the number of downloads.
 */
public final class DownloadsSnapshot {
    public final ProgressInfo summary;
    public final boolean details;
    public final List<DownloadItem> downloads;
    public final int itemCount;

    public DownloadsSnapshot(ProgressInfo summary, boolean details, List<DownloadItem> downloads, int itemCount) {
        this.summary = summary;
        this.details = details;
        this.downloads = downloads;
        this.itemCount = itemCount;
    }
}
