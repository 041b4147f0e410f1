package unnamed;

import android.view.View;

import com.fenrevel.player.ui.nav.NavRail;

/**
 * Focus moving onto, within or off the rail (a destination row for variant 0, the profile row for
 * 1) refreshes the rail once the focus change has settled.
 */
public final class NavRailFocusListener implements View.OnFocusChangeListener {
    public final byte variant;
    public final NavRail rail;

    public NavRailFocusListener(NavRail rail, byte variant) {
        this.variant = variant;
        this.rail = rail;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        rail.post(new NavRailRunnable(rail, variant));
    }
}
