package unnamed;

/** A when/switch branch that the data never reaches. */
public final class BranchChecks {
    private BranchChecks() {
    }

    public static void unreachable() {
        Preconditions.unreachable();
    }
}
