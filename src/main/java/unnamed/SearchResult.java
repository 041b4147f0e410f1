package unnamed;

/**
 * What one step of a binary timestamp search found: type 0 the target, -1 a position past it, -2 a
 * position before it, -3 no timestamp in range; with the timestamp and byte position to narrow to.
 */
public final class SearchResult {
    public static final SearchResult NO_TIMESTAMP_IN_RANGE = new SearchResult(-3, -9223372036854775807L, -1L);

    public final int type;
    public final long timestampToUpdate;
    public final long bytePositionToUpdate;

    public SearchResult(int type, long timestampToUpdate, long bytePositionToUpdate) {
        this.type = type;
        this.timestampToUpdate = timestampToUpdate;
        this.bytePositionToUpdate = bytePositionToUpdate;
    }
}
