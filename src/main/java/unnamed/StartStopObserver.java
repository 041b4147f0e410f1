/*
 * Lifecycle observer that sets VisibilityState.started to true on ON_START and to false on
 * ON_STOP; every other event leaves it as it was.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartStopObserver implements LifecycleEventObserver {

    public final VisibilityState state;

    public StartStopObserver(VisibilityState state) {
        this.state = state;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            this.state.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.state.started = false;
        }
    }
}
