package unnamed;

/** Marker of the objects that place a view group's children. */
public interface LayoutBase {
}
