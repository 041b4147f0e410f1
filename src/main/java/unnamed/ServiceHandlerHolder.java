/*
 * After each of the two overridden mutators, the registry acts first, then state is read back from
 * getCurrentState. dispatch and register map the app's own event type and observer calls onto the
 * registry.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** A LifecycleRegistry that also keeps its current state as a LifecycleState in state. */
public class ServiceHandlerHolder extends LifecycleRegistry {
    public LifecycleState state = LifecycleState.INITIALIZED;

    public ServiceHandlerHolder(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void setCurrentState(Lifecycle.State next) {
        super.setCurrentState(next);
        // This reads the resulting state, not next. LifecycleState needs a constant with each
        // Lifecycle.State name, or valueOf throws.
        state = LifecycleState.valueOf(getCurrentState().name());
    }

    @Override
    public void handleLifecycleEvent(Lifecycle.Event event) {
        super.handleLifecycleEvent(event);
        state = LifecycleState.valueOf(getCurrentState().name());
    }

    public void dispatch(LifecycleEvent event) {
        // Each LifecycleEvent name must match a Lifecycle.Event constant, or valueOf throws
        // IllegalArgumentException.
        handleLifecycleEvent(Lifecycle.Event.valueOf(event.name()));
    }

    public void register(LifecycleObserver observer) {
        addObserver(observer);
    }
}
