package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

/** The saved-state registry of one owner: its state providers by key and the state restored for them. */
public final class StateRegistry {
    public final Object lock = new Object();
    public final LinkedHashMap providers = new LinkedHashMap();
    public final StateOwner owner;
    public Bundle restoredState;
    public boolean restored;
    public boolean attached;
    public boolean allowingSavingState = true;

    public StateRegistry(StateOwner owner) {
        this.owner = owner;
    }

    /** Ties the registry to its owner; allowed only while the owner is still initializing. */
    public void attach() {
        if (owner.getLifecycle().state != LifecycleState.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        attached = true;
    }
}
