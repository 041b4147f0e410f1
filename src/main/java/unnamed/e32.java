package unnamed;

/** The values of one preview program. */
public final class e32 extends vh {
}
