package unnamed;

/** A value kept by name in a registry map. */
public interface kz2 {
}
