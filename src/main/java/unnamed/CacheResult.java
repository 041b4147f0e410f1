package unnamed;

/** A cached row: its id and the value stored under it. */
public final class CacheResult {
    public final long id;
    public final Object value;

    public CacheResult(long id, Object value) {
        this.id = id;
        this.value = value;
    }
}
