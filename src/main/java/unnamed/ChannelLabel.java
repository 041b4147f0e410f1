package unnamed;

/** A label given to channels within one playlist. */
public final class ChannelLabel {
    public final AccountRecord playlist;
    public final String label;

    public ChannelLabel(AccountRecord playlist, String label) {
        this.playlist = playlist;
        this.label = label;
    }
}
