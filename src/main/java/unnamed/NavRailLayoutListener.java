package unnamed;

import android.view.View;

import com.fenrevel.player.ui.MainActivity;

/** Moves the preview video with the content when the nav rail changes size. */
public final class NavRailLayoutListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;
    public final int kind;

    public NavRailLayoutListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || left != oldLeft) activity.updatePlayerLayout();
    }
}
