package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** Saves the names of the classes to re-create when the owner is recreated. */
public final class RecreatorProvider implements StateProvider {
    public final Set<String> classes = new LinkedHashSet<>();

    public RecreatorProvider(ChangeSet registry) {
        registry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("classes_to_restore", new ArrayList<>(classes));
        return bundle;
    }
}
