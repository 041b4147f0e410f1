package unnamed;

/** Gives the bounds a view's layout is measured against. */
public interface BoundsProvider {
}
