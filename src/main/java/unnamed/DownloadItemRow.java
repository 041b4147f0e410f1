/*
 * Wraps one download as an entry of the downloads list.
 */
package unnamed;

public final class DownloadItemRow implements DownloadRow {
    public final DownloadItem item;

    public DownloadItemRow(DownloadItem item) {
        this.item = item;
    }
}
