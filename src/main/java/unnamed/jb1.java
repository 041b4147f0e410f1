/*
 * Forwards lifecycle events to g, which takes an lb1 in place of a LifecycleOwner.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** A LifecycleEventObserver whose callback is named g. */
public interface jb1 extends LifecycleEventObserver {
    void g(lb1 source, Lifecycle.Event event);

    @Override
    default void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // An owner that is not already an lb1 is wrapped by a method reference to getLifecycle.
        g(source instanceof lb1 ? (lb1) source : source::getLifecycle, event);
    }
}
