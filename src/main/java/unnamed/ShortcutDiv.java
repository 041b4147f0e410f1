package unnamed;

/**
 * A channel the profile has hidden, under its display name.
 */
public final class ShortcutDiv {
    public final long playlistId;
    public final String sourceKey;
    public final String name;
    public final String groupName;

    public ShortcutDiv(long playlistId, String sourceKey, String name, String groupName) {
        this.playlistId = playlistId;
        this.sourceKey = sourceKey;
        this.name = name;
        this.groupName = groupName;
    }
}
