package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** The branch after an exhaustive choice, which no value reaches. */
public final class Default {
    private Default() {
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
