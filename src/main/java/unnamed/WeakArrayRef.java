package unnamed;

/** The guide grid's data source: the GuideFragment the grid reads its rows from. */
public final class WeakArrayRef extends DatabaseHolder2 {
    public WeakArrayRef(Object fragment) {
        super(fragment);
    }
}
