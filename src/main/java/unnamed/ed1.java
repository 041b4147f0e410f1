package unnamed;

/** A worker's run failed. */
public final class ed1 extends hd1 {
}
