package unnamed;

/** Attaches a saved-state registry to its owner's lifecycle. */
public interface fh2 {
    void a();
}
