package unnamed;

/** The guide's group selection that stands for all channels. */
public final class AllGroupSelection {
    private AllGroupSelection() {
    }

    public static final String ALL = "__all__";
}
