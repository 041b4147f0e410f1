package unnamed;

/** The options of an image request. */
public interface iu1 {
}
