/*
 * A section header row of the downloads list, holding its label.
 */
package unnamed;

public final class DownloadHeaderRow implements DownloadRow {
    public final String text;

    public DownloadHeaderRow(String text) {
        this.text = text;
    }
}
