/*
 * Adapts a media3 Player for the on-screen controls: it keeps a TrackGroupList of the current
 * tracks, refreshed by a listener, checks the calling thread, and passes command checks and
 * track-selection parameters straight through.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

/** The player the on-screen controls drive, over a media3 Player. */
public class PlaybackEngine implements PlaybackHandle {
    public final Player player;
    public TrackGroupList tracks;

    public PlaybackEngine(Player player) {
        this.player = player;
        // Seeded from the player here, since the listener only reports later changes.
        this.tracks = new TrackGroupList(player.getCurrentTracks());
        player.addListener(new Player.Listener() {
            @Override
            public void onTracksChanged(@NonNull Tracks current) {
                // A fresh list replaces the old one on each change rather than being edited.
                tracks = new TrackGroupList(current);
            }
        });
    }

    /** Throws when called off the player's application thread. */
    public void ensureState() {
        if (Looper.myLooper() != player.getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public boolean supportsCommand(int command) {
        return player.isCommandAvailable(command);
    }

    public TrackParameters getTrackParameters() {
        return new SelectorParameters(player.getTrackSelectionParameters());
    }

    public void setTrackParameters(TrackParameters parameters) {
        player.setTrackSelectionParameters(parameters.parameters);
    }
}
