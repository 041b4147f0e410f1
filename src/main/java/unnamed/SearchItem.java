package unnamed;

/** A storage volume the downloads can go to: its free space, its downloads folder and its label. */
public final class SearchItem {
    public final long freeBytes;
    public final String key;
    // The downloads folder again, as StorageHelper reads it.
    public final String a;
    public final String label;

    public SearchItem(long freeBytes, String key, String label) {
        this.freeBytes = freeBytes;
        this.key = key;
        this.a = key;
        this.label = label;
    }
}
