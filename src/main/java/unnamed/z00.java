package unnamed;

/** Where a loaded image came from. */
public enum z00 {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
