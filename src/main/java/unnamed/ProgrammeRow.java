package unnamed;

/** A programme found by search with its channel, when the channel is known. */
public final class ProgrammeRow {
    public final ChannelItemRow channelRow;
    public final Programme programme;

    public ProgrammeRow(ChannelItemRow channelRow, Programme programme) {
        this.channelRow = channelRow;
        this.programme = programme;
    }
}
