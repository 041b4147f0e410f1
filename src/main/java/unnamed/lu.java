package unnamed;

import androidx.savedstate.SavedStateRegistry;

/** Saves one part of an owner's state into a Bundle when the owner is stopped. */
public interface lu extends SavedStateRegistry.SavedStateProvider {
}
