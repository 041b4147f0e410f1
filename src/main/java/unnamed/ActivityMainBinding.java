package unnamed;

import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;

import com.fenrevel.player.ui.common.LogoLoader;
import com.fenrevel.player.ui.nav.NavRail;

/** Views of activity_main, looked up by MainActivity.onCreate. */
public final class ActivityMainBinding {
    public final FrameLayout content;
    public final NavRail navRail;
    public final OverlayBinding overlay;
    public final LogoLoader playerSpinner;
    public final PlayerView playerView;
    public final FrameLayout root;
    /** The content frame, as the schedule action focuses it. */
    public final FrameLayout secondField;
    /** The root, as the player container the preview placement measures against. */
    public final FrameLayout b;

    public ActivityMainBinding(FrameLayout content, NavRail navRail, OverlayBinding overlay, LogoLoader playerSpinner,
            PlayerView playerView, FrameLayout root) {
        this.content = content;
        this.navRail = navRail;
        this.overlay = overlay;
        this.playerSpinner = playerSpinner;
        this.playerView = playerView;
        this.root = root;
        this.secondField = content;
        this.b = root;
    }
}
