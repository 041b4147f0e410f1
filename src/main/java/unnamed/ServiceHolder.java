/*
 * Holds a ServiceSource together with two volatile fields whose writes are visible across threads.
 */
package unnamed;

public final class ServiceHolder {

    public final ServiceSource source;

    public volatile ServiceInstance cachedLazy;
    public volatile AppComponents cachedState;

    public ServiceHolder(ServiceSource source) {
        this.source = source;
    }
}
