package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;

/** The coroutine scope of a lifecycle owner, as ScopeProvider gives it. */
public final class Lifecycles {
    private Lifecycles() {
    }

    public static LifecycleCoroutineScope scopeOf(LifecycleOwner owner) {
        return ScopeProvider.scopeOf(owner);
    }
}
