package unnamed;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar used as an action bar: its navigation button is sent to the window callback as the
 * home menu item, once the menu is prepared.
 */
public final class ToolbarWrapper {
    public final Toolbar toolbar;
    public final CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;

    public ToolbarWrapper(Toolbar toolbar) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        toolbar.setNavigationOnClickListener(new ClickActionHandler(this));
    }
}
