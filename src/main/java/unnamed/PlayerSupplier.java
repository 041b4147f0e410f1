/*
 * Lazily makes the controller's ExoPlayer from its context, track selector and audio attributes,
 * and hooks up its state listener.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function0;

/** Builds the controller's ExoPlayer on first use; audio focus stays off until setHandleAudioFocus. */
public final class PlayerSupplier implements Function0<Object> {
    public final PlaybackController controller;
    public final byte kind;

    public PlayerSupplier(PlaybackController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        PlaybackController owner = controller;
        ExoPlayer player = new ExoPlayer.Builder(owner.context)
                .setTrackSelector(owner.trackParamsHolder)
                .setAudioAttributes(owner.audioAttributes, false)
                .build();
        // The listener is added before the player is returned, so the controller hears every event
        // from first use.
        player.addListener(owner.stateListener);
        return player;
    }
}
