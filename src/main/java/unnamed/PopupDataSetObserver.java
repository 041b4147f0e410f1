/*
 * Keeps a ListPopupWindow in step with its adapter: a data change re-shows the popup only if it is
 * open, and invalidated data closes it.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupDataSetObserver extends DataSetObserver {
    public final ListPopupWindow popup;

    public PopupDataSetObserver(ListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onChanged() {
        ListPopupWindow popup = this.popup;
        if (popup.isShowing()) {
            // Show again so the open popup picks up the new content
            popup.show();
        }
    }

    @Override
    public final void onInvalidated() {
        ListPopupWindow popup = this.popup;
        // Dismissed whether or not it is showing.
        popup.dismiss();
    }
}
