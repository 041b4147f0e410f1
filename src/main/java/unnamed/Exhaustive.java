package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Reached only by a subtype a closed set of cases did not expect. */
public final class Exhaustive {
    private Exhaustive() {
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}
