package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;

/**
 * A tagged holder. Extractors keep the track format found so far in secondary; a state holder
 * keeps its state and the handler its updates are posted on; a saved-state holder wraps the
 * registry (or its controller) in value.
 */
public final class StateHolder {
    public final byte kind;
    public final boolean flag;
    public Object value;
    public Object secondary;
    public Object state;
    public Object handler;
    // A state holder's listener, given each new state on handler.
    public Object listener;

    public StateHolder(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public StateHolder(Object value, byte kind) {
        this.kind = kind;
        this.flag = false;
        this.value = value;
    }

    private SavedStateRegistry registry() {
        return value instanceof SavedStateRegistryController
                ? ((SavedStateRegistryController) value).getSavedStateRegistry()
                : (SavedStateRegistry) value;
    }

    /** The state saved under key, handed out once; null when there is none. */
    public Bundle consumeRestoredState(String key) {
        return registry().consumeRestoredStateForKey(key);
    }

    /**
     * Has the registry re-attach the saved-state handles of its owner's view models after the
     * owner's next recreation (the lifecycle library's own recreation step).
     */
    @SuppressWarnings("unchecked")
    public void flush() {
        try {
            registry().runOnNextRecreation((Class<? extends SavedStateRegistry.AutoRecreated>)
                    Class.forName("androidx.lifecycle.LegacySavedStateHandleController$OnRecreation"));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

}
