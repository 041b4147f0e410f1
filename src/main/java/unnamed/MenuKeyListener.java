package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrevel.player.R;

/**
 * Keys on an overlay: kind 0 is the ad panel, any other kind the side menu. Back closes the
 * overlay on release and gives focus back; keys the player would act on stay inside the overlay.
 */
public final class MenuKeyListener implements View.OnKeyListener {
    public final Activity activity;
    public final byte kind;

    public MenuKeyListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (kind == 0) {
                    AdPanelHelper.removeAdPanel(activity);
                } else {
                    FrameLayout root = activity.findViewById(android.R.id.content);
                    View menu = root.findViewWithTag("iw_side_menu");
                    if (menu != null) {
                        root.removeView(menu);
                        Object returnFocus = menu.getTag(R.id.title);
                        if (returnFocus instanceof View && ((View) returnFocus).isAttachedToWindow()) {
                            ((View) returnFocus).requestFocus();
                        }
                    }
                }
            }
            return true;
        }
        if (kind == 0) {
            return AdPanelHelper.BLOCKED_PLAYER_KEY_CODES.contains(keyCode);
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }
}
