/*
 * Handles keys on a NavRail by consuming a D-pad right key-down and running the rail's onExitRight
 * action if one is set. Every other key and action returns false, so normal handling goes on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.fenrevel.player.ui.nav.NavRail;

public final class NavRailKeyListener implements View.OnKeyListener {
    public final byte variant;
    public final NavRail rail;

    public NavRailKeyListener(NavRail rail, byte variant) {
        this.variant = variant;
        this.rail = rail;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (variant) {
            case 0:
                // Only ACTION_DOWN matches, so the matching key-up falls through to false; the
                // press is consumed even when onExitRight is null.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Action action = rail.onExitRight;
                    if (action != null) action.invoke();
                    return true;
                }
                return false;
            // Any nonzero variant takes this branch, which behaves the same as case 0.
            default:
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Action runnable = rail.onExitRight;
                    if (runnable != null) runnable.invoke();
                    return true;
                }
                return false;
        }
    }
}
