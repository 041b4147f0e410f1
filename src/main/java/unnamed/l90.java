package unnamed;

/** A disk cache's journal state: s is set once writing the journal failed, so it is rebuilt. */
public final class l90 {
    public boolean s;
}
