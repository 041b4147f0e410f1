package unnamed;

/** Takes one item, e.g. an entry for a list being built. */
public interface MediaListener {
    void accept(Object task);
}
