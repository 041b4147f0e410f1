package unnamed;

/** Holds the session settings of a player core with the bandwidth meter and the handler factory its sessions use. */
public class SessionManager {
    public final Object config;
    public final BandwidthMeter bandwidthMeter;
    public final HandlerFactory handlerFactory;

    public SessionManager(Object config, BandwidthMeter bandwidthMeter, HandlerFactory handlerFactory) {
        this.config = config;
        this.bandwidthMeter = bandwidthMeter;
        this.handlerFactory = handlerFactory;
    }
}
