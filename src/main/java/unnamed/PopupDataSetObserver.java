package unnamed;

import android.database.DataSetObserver;

/**
 * Keeps the popup in step with its adapter. A change re-shows an open popup, and invalidation
 * dismisses it.
 */
public final class PopupDataSetObserver extends DataSetObserver {
    public final PopupWindowWrapper popup;

    public PopupDataSetObserver(PopupWindowWrapper popup) {
        this.popup = popup;
    }

    @Override
    public final void onChanged() {
        PopupWindowWrapper popup = this.popup;
        if (popup.window.isShowing()) {
            // Show again so the open popup picks up the new content
            popup.show();
        }
    }

    @Override
    public final void onInvalidated() {
        PopupWindowWrapper popup = this.popup;
        popup.dismiss();
    }
}
