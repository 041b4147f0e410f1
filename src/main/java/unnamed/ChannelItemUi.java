package unnamed;

/**
 * A selectable audio, video or subtitle track of the playing stream: its group and index in the
 * player's current tracks, its type, label and whether it is selected.
 */
public final class ChannelItemUi {
    public final int groupIndex;
    public final int trackIndex;
    public final int trackType;
    public final String label;
    public final boolean selected;

    public ChannelItemUi(int groupIndex, int trackIndex, int trackType, String label, boolean selected) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.trackType = trackType;
        this.label = label;
        this.selected = selected;
    }
}
