package unnamed;

/** The outcome of checking a downloaded update: accepted, refused, or failed. */
public interface UpdateCheck {
}
