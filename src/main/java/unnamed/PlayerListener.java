package unnamed;

import java.util.List;

/** The player's event callbacks; a listener overrides the ones it handles. */
public interface PlayerListener {
    default void onPlayingChanged(boolean isPlaying) {
    }

    default void onAdStateChanged(int state, boolean isPlaying) {
    }

    default void onPlaybackEnded(int state) {
    }

    default void onComplete(CompletionEvent event) {
    }

    default void onCueList(List cues) {
    }

    default void onCuesChanged(Cues cues) {
    }

    default void onMediaMetadataChanged(MediaDetails details) {
    }

    default void onTracksChanged(TrackGroupList tracks) {
    }

    default void onMetadata(MetadataEntries metadata) {
    }

    default void onDeviceInfoChanged(DeviceInfoHolder info) {
    }

    /** The surface size changed to width by height. */
    default void E(int width, int height) {
    }
}
