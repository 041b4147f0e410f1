package unnamed;

/** A running service that a holder stops when playback completes. */
public interface ServiceOne {
    void stop();
}
