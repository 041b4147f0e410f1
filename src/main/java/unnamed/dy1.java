package unnamed;

/** A media player. */
public interface dy1 {
}
