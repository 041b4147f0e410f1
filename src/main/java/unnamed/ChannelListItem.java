package unnamed;

/** An entry of the channel list: a channel row or a group header. */
public interface ChannelListItem {
}
