/*
 * Runnable acting on a SearchBar's field i, chosen by kind. Kind 0 copies the field's current text
 * into setSearchQueryInternal; any other kind focuses the field and sends it a synthetic tap.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;


public final class SearchBarTask implements Runnable {

    public final byte kind;
    public final SearchBar bar;

    public SearchBarTask(SearchBar bar, byte kind) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                this.bar.setSearchQueryInternal(this.bar.i.getText().toString());
                break;
            default:
                this.bar.i.requestFocusFromTouch();
                // Action 0 is a press and action 1 a release, both at the view's bottom-right
                // corner with the current uptime, so together they form one tap.
                this.bar.i.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, (float)this.bar.i.getWidth(), (float)this.bar.i.getHeight(), 0));
                this.bar.i.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, (float)this.bar.i.getWidth(), (float)this.bar.i.getHeight(), 0));
        }

    }
}
