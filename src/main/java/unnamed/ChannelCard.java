package unnamed;

/** A channel card with the programme airing on it, if known. */
public final class ChannelCard extends PlayerItem {
    public final ChannelItemRow entry;
    public final Programme programme;

    public ChannelCard(ChannelItemRow entry, Programme programme) {
        this.entry = entry;
        this.programme = programme;
    }
}
