package unnamed;

/** A boolean that a callback sets. */
public final class va2 {
    public boolean h;
}
