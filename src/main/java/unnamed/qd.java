package unnamed;

/** An auxiliary audio effect. */
public final class qd {
}
