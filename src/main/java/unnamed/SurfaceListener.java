package unnamed;

/** Told of changes of the output surface a player backend renders to. */
public interface SurfaceListener {
}
