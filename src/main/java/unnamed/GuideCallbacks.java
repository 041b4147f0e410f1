package unnamed;

import android.view.KeyEvent;

/** What the host activity forwards to the shown guide screen; MainActivity hands keys on as handleKey. */
public interface GuideCallbacks extends KeyHandlingScreen {
    /** True when the screen consumed Back. */
    boolean onBackPressed();

    /** Focus came back to the screen's content. */
    void onRefocus();

    boolean onKeyEvent(KeyEvent keyEvent);

    @Override
    default boolean handleKey(KeyEvent event) {
        return onKeyEvent(event);
    }
}
