package unnamed;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class ViewContentSupport {
    private ViewContentSupport() {
    }

    /** Offers payload to the view's receivers; returns what none of them consumed, or null. */
    public static ContentInfoCompat performReceiveContent(ContentReceiverView view, ContentInfoCompat payload) {
        return ViewCompat.performReceiveContent((View) view, payload);
    }
}
