package unnamed;

import android.os.SystemClock;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.guide.EpgGridView;
import com.fenrevel.player.ui.nav.NavRail;

/**
 * Delayed view work picked by kind: 7 redraws the guide grid (its now-line moves) every 30 s while
 * attached, 14 puts the nav rail's plain logo back after the greeting, 15 samples the player's
 * network throughput every 2 s from the bytes its transfer listener counted since prepare.
 */
public final class RefreshRunnable implements Runnable {
    public final byte kind;
    public final Object owner;

    public RefreshRunnable(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                EpgGridView grid = (EpgGridView) this.owner;
                grid.invalidate();
                grid.postDelayed(this, 30_000L);
                return;
            }
            case 14:
                ((NavRail) this.owner).showLogo(R.drawable.iw_logo_mark);
                return;
            case 15: {
                PlaybackController controller = (PlaybackController) this.owner;
                long start = controller.startTimeMs.get();
                long elapsed = SystemClock.elapsedRealtime() - start;
                if (start != 0L && elapsed > 0L) {
                    long bytes = controller.sequenceNumber.get();
                    StateFlowHolder state = controller.playbackStateFlow;
                    ConnectionSnapshot current = (ConnectionSnapshot) state.getValue();
                    // Bits 8 and 9 of the track state are the bytes loaded and the bits per second.
                    TrackSelectionState tracks = TrackSelectionState.copyWith(current.selectionState, 0, 0, 0f, 0,
                            null, null, 0, null, bytes, bytes * 8000L / elapsed, 255);
                    state.updateState(null, ConnectionSnapshot.copy(current, null, false, null, tracks, 0L, 0L,
                            false, null, 247));
                }
                if (controller.inUse) {
                    controller.handler.postDelayed(this, 2000L);
                }
                return;
            }
            default:
                return;
        }
    }
}
