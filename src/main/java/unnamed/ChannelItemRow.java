package unnamed;

/**
 * One channel as a list or guide row: the channel and its favourite, lock and hidden state for
 * the active profile.
 */
public final class ChannelItemRow {
    public final ChannelKey key;
    // Read as "channel" by some callers; the same object as key.
    public final ChannelKey channel;
    // Read as "id" by ClickActionHandler; the same object as key.
    public final ChannelKey id;
    public final boolean favorite;
    // ResultBinder reads the favourite flag as starred.
    public final boolean starred;
    public final boolean locked;
    // EpgGridView reads the lock mark as restricted.
    public final boolean restricted;
    public final boolean hidden;

    public ChannelItemRow(ChannelKey channel, boolean favorite, boolean locked, boolean hidden) {
        this.key = channel;
        this.channel = channel;
        this.id = channel;
        this.favorite = favorite;
        this.starred = favorite;
        this.locked = locked;
        this.restricted = locked;
        this.hidden = hidden;
    }

    /** The "playlistId:streamId" reference that lookupChannel and play_ref use. */
    public String key() {
        return key.playlistId + ":" + key.id;
    }

    /** The same reference, as the home-screen and intent extras name it. */
    public String ref() {
        return key();
    }

    public String getId() {
        return key();
    }

    public String id() {
        return key();
    }

    public String channelId() {
        return key();
    }

    /** The same reference, as the overlay's schedule compares rows. */
    public String channelKey() {
        return key();
    }
}
