package unnamed;

/** Told when a programme of a channel's schedule is clicked in the player overlay. */
public interface RowActionListener {
    void onProgrammeClick(ChannelItemRow row, Programme programme);
}
