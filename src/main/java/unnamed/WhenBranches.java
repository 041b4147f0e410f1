package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class WhenBranches {
    private WhenBranches() {
    }

    /** A value none of the branches of an exhaustive choice expected. */
    public static void noMatch() {
        throw new NoWhenBranchMatchedException();
    }
}
