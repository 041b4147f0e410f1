package unnamed;

/** Base of the map-backed multimaps; l is the number of values over all keys. */
public abstract class hn1 {
    public int l;
}
