/*
 * Holds one FragmentStrictMode policy as a fixed value; StrictPolicies keeps the current one.
 */
package unnamed;

import androidx.fragment.app.strictmode.FragmentStrictMode;

/** A fragment strict-mode policy. */
public final class StrictPolicy {
    public final FragmentStrictMode.Policy policy;

    public StrictPolicy(FragmentStrictMode.Policy policy) {
        this.policy = policy;
    }
}
