package unnamed;

/** A channel's place in an ordered list. */
public final class ChannelEntry4 {
    public final long channelId;
    public final int position;

    public ChannelEntry4(long channelId, int position) {
        this.channelId = channelId;
        this.position = position;
    }
}
