package unnamed;

/** A channel of an enabled EPG source at its active generation, with the source's priority. */
public final class EpgChannelRow {
    public final long sourceId;
    public final String epgId;
    public final String displayName;
    public final String iconUrl;
    public final int priority;

    public EpgChannelRow(long sourceId, String epgId, String displayName, String iconUrl, int priority) {
        this.sourceId = sourceId;
        this.epgId = epgId;
        this.displayName = displayName;
        this.iconUrl = iconUrl;
        this.priority = priority;
    }
}
