package unnamed;

/** Told when a background step is done (the audio manager lookup opens its waiters). */
public interface Finisher {
    void finish();
}
