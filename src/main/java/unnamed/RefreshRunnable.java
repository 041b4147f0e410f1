package unnamed;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.guide.EpgGridView;
import com.fenrevel.player.ui.nav.NavRail;

/**
 * Delayed view work picked by kind: 7 redraws the guide grid (its now-line moves) every 30 s while
 * attached, 14 puts the nav rail's plain logo back after the greeting.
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
            default:
                // Kind 15 (PlaybackController's buffering timeout): what it does is not known.
                return;
        }
    }
}
