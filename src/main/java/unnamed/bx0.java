package unnamed;

/** The owner of a search bar's posted actions: b is the search bar. */
public final class bx0 {
    public final Object b;

    public bx0(Object searchBar) {
        this.b = searchBar;
    }
}
