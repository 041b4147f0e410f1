package unnamed;

/** One dimension of an image size. */
public abstract class c90 {
}
