package unnamed;

/** A value written into a message through its toString. */
public interface nz2 {
}
