package unnamed;

/** A shortcut card: icon, action key ("guide", "history", "clear") and label. */
public final class IconCard extends PlayerItem {
    public final int iconRes;
    public final String key;
    public final String label;

    public IconCard(int iconRes, String key, String label) {
        this.iconRes = iconRes;
        this.key = key;
        this.label = label;
    }
}
