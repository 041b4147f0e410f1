package unnamed;

/** Told, on the dispatcher's handler, when an output is disabled, with its final counters. */
public interface PlaybackListener {
    void onDisabled(OutputListener counters);
}
