package unnamed;

/** Loads the emoji metadata in the background and reports to the callback. */
public interface df0 {
    void initialize(xf callback);
}
