package unnamed;

import androidx.lifecycle.LifecycleOwner;

/** A lifecycle owner with a registry of saved state. */
public interface StateRegistryOwner extends LifecycleOwner {
    ModelStore getSavedStateRegistry();

    @Override
    ServiceHandlerHolder getLifecycle();
}
