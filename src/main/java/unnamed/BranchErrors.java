package unnamed;

/** Thrown when no branch of a when/switch handles a value. */
public final class BranchErrors {
    private BranchErrors() {
    }

    public static void noMatch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
