package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Kind 2 ends a view's animation in its container (first the container, second the view, third
 * its SpecialEffect); other kinds are hd's bodies under the same arguments (4: the emoji font load
 * of a StorageHelper).
 */
public final class DispatchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public DispatchRunnable(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && third instanceof SpecialEffect) {
            ((ViewGroup) first).endViewTransition((View) second);
            ((SpecialEffect) third).completeSpecialEffect();
            return;
        }
        new hd(first, second, third, kind).run();
    }
}
