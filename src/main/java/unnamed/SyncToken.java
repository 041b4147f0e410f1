package unnamed;

/** Counters an output hands over when it is disabled; a reader takes their monitor first to see the last update. */
public interface SyncToken {
}
