package unnamed;

/** Created by name when its owner is recreated; the registry checks for this no-argument constructor. */
public final class RecreationHandler {
    public RecreationHandler() {
    }
}
