package unnamed;

/** The track picked in the player's track menu: setting one applies it, null turns subtitles off. */
public final class TrackChoice {
    private final PlaybackController controller;

    public TrackChoice(PlaybackController controller) {
        this.controller = controller;
    }

    public void setValue(ChannelItemUi item) {
        controller.selectTrack(item);
    }
}
