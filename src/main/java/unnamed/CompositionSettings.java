package unnamed;

/** How a player core composes its video inputs; DEFAULT shows the first input as it is. */
public final class CompositionSettings {
    public static final CompositionSettings DEFAULT = new CompositionSettings();

    private CompositionSettings() {
    }
}
