package unnamed;

/** A child source of a list, with d the number of periods taken from it. */
public final class x40 {
    public int d;
}
