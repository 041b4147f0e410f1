package unnamed;

/** Finds, in a stretch of input, where a target timestamp lies. */
public interface TimestampSearcher {
    SearchResult findSyncPosition(InputSource input, long targetTimestamp);

    /** Drops the search buffer. */
    void resetBuffer();
}
