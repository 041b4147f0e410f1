package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

/**
 * A view-model factory backed by saved state: a view model found again in its store gets its
 * saved-state handle re-attached to registry under lifecycle (AppComponents.get).
 */
public abstract class SavedStateFactory implements ModelFactory {
    public SavedStateRegistry registry;
    public Lifecycle lifecycle;
}
