package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Attaches an owner's saved state to its lifecycle: attach runs onAttach once, while the owner's
 * lifecycle is still INITIALIZED.
 */
public final class StateController {
    public final ComponentOwner owner;
    public final Action onAttach;
    public boolean attached;

    public StateController(ComponentOwner owner, Action onAttach) {
        this.owner = owner;
        this.onAttach = onAttach;
    }

    public void attach() {
        if (owner.lifecycleRegistry.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        if (attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        onAttach.invoke();
        attached = true;
    }
}
