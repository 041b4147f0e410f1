package unnamed;

/**
 * Whether the observed lifecycle is between start and stop.
 */
public final class VisibilityState {
    public boolean started;
}
