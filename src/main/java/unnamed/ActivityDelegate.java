package unnamed;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.activity.OnBackPressedCallback;

/** The views and state of an activity's action mode: its bar, its popup and its fade. */
public class ActivityDelegate {
    public Window window;
    public View subDecor;
    public View actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public ViewAnimator fadeAnimation;
    public SupportActionMode actionMode;

    /** Enabled while an action mode is shown, so that Back finishes the mode first. */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    };

    public void onActionModeFinished() {
        backCallback.setEnabled(actionMode != null);
    }
}
