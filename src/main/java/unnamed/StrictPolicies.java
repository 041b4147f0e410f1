package unnamed;

import androidx.fragment.app.strictmode.FragmentStrictMode;

/** The strict-mode policy fragment work runs under. */
public final class StrictPolicies {
    public static StrictPolicy current = new StrictPolicy(FragmentStrictMode.INSTANCE.getDefaultPolicy());

    private StrictPolicies() {
    }
}
