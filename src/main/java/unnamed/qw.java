package unnamed;

import java.util.LinkedHashSet;

/**
 * Follows one system state (network, battery, storage) for its listeners d; c guards d. Tracking
 * runs while there are listeners: d() stops it once the last one is removed.
 */
public abstract class qw {
    public final Object c = new Object();
    public final LinkedHashSet<Object> d = new LinkedHashSet<>();

    public abstract void d();
}
