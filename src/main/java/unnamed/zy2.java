package unnamed;

/** A source of elapsed time. */
public interface zy2 {
}
