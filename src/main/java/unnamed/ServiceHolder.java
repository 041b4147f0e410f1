/*
 * Holds a ServiceSource together with two volatile fields whose writes are visible across threads.
 */
package unnamed;

public final class ServiceHolder {

    public final ServiceSource source;

    public volatile ServiceInstance cachedLazy;
    public volatile AppComponents cachedState;
    /** The services stopped, in this order, when playback completes. */
    public Object first, second, third, fourth;

    public ServiceHolder(ServiceSource source) {
        this.source = source;
    }
}
