package unnamed;

import android.view.KeyEvent;

/** What the host activity forwards to the shown guide screen. */
public interface GuideCallbacks {
    /** True when the screen consumed Back. */
    boolean onBackPressed();

    /** Focus came back to the screen's content. */
    void onRefocus();

    boolean onKeyEvent(KeyEvent keyEvent);
}
