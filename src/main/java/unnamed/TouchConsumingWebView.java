/*
 * WebView that still runs its own touch and click handling but always returns false, so callers
 * treat those events as not consumed.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class TouchConsumingWebView extends WebView {
    @Override // android.webkit.WebView, android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }

    @Override // android.view.View
    public final boolean performClick() {
        super.performClick();
        return false;
    }

    public TouchConsumingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
