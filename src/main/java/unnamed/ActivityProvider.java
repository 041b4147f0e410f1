/*
 * Hands out a ComponentActivity's view-model pieces when invoked, chosen by kind.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/** Supplies an activity's view-model factory (0), store (1) or creation extras (2). */
public final class ActivityProvider implements Function0<Object> {
    public final ComponentActivity activity;
    /**
     * Fixed at construction, it selects which of the three values invoke returns.
     */
    public final byte kind;

    public ActivityProvider(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            // Any kind other than 0 or 1, not only 2, returns the creation extras.
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
