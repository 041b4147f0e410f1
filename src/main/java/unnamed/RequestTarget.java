package unnamed;

/** Where an image request's result goes (coil's Target). */
public interface RequestTarget extends coil.target.Target {
}
