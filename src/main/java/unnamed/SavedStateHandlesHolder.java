/*
 * Merges saved state for a set of handles into one Bundle. restoreState pulls the owner's restored
 * bundle once and keeps it as pendingState. saveState combines that bundle with each handle's
 * current saved bundle. The handle map is created lazily on first access.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateHandlesHolder implements SavedStateRegistry.SavedStateProvider {
    /**
     * Set by restoreState so that it runs only once. saveState clears it, so the next restoreState
     * merges again.
     */
    public boolean restored;
    public final StateHolder owner;
    public final LazyValue handles;
    public Bundle pendingState;

    public SavedStateHandlesHolder(StateHolder registry, ViewModelStoreOwner owner) {
        registry.getClass();
        this.owner = registry;
        KindedSupplier kSupplier = new KindedSupplier(owner, (byte) 26);
        this.handles = new LazyValue(kSupplier);
    }

    @Override
    public final Bundle saveState() {
        // Starts from pendingState so that keys of handles not yet re-created are kept. Live
        // handles then overwrite their own keys.
        Bundle snapshot = CoroutineBridge.bundleOf(Arrays.copyOf(new Pair2[0], 0));
        Bundle backing = this.pendingState;
        if (backing != null) {
            snapshot.putAll(backing);
        }
        HandleMap handleMap = (HandleMap)handles.getValue();
        for (Map.Entry entry : (Set<Map.Entry>) handleMap.handles.entrySet()) {
            String key = (String)entry.getKey();
            HandleRef tmp = (HandleRef)entry.getValue();
            Bundle saved = ((StateSaver)tmp.provider.saver).saveState();
            // Empty handle bundles are skipped, so they do not replace an earlier value carried
            // over from pendingState.
            if (!saved.isEmpty()) {
                key.getClass();
                snapshot.putBundle(key, saved);
            }
        }
        this.restored = false;
        return snapshot;
    }

    public final void restoreState() {
        if (this.restored) {
            return;
        }
        // The owner's values win over existing pendingState keys because they are put last.
        Bundle fromOwner = this.owner.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
        Bundle merged = CoroutineBridge.bundleOf(Arrays.copyOf(new Pair2[0], 0));
        Bundle backing = this.pendingState;
        if (backing != null) {
            merged.putAll(backing);
        }
        if (fromOwner != null) {
            merged.putAll(fromOwner);
        }
        this.pendingState = merged;
        this.restored = true;
        // Reading handles forces the lazy map to be created after the merged state is in place.
        HandleMap handleMap = (HandleMap)this.handles.getValue();
    }
}
