package unnamed;

/** Hears a player's video size, errors and loaded media; every callback does nothing unless overridden. */
public interface ListenerCallback {
    default void onVideoSizeChanged(VideoDimensions size) {
    }

    default void onError(PlayerFailure error) {
    }

    default void onLoadData(MediaLoadRecord data) {
    }
}
