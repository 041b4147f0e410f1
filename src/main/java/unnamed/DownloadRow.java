package unnamed;

/**
 * A row of the downloads list: a section header or a download.
 */
public interface DownloadRow {
}
