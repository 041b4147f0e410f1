package unnamed;

/** The search screen's search bar listener: typing goes to the provider, a submit completes the query. */
public final class vi2 implements ii2 {
    public final wi2 a;

    public vi2(wi2 screen) {
        this.a = screen;
    }

    @Override
    public void onSearchQueryChange(String query) {
        if (a.p0 != null) {
            a.p0.onQueryTextChange(query);
        }
    }

    @Override
    public void onSearchQuerySubmit(String query) {
        a.x0 |= 2;
        a.b0();
        if (a.p0 != null) {
            a.p0.onQueryTextSubmit(query);
        }
    }

    @Override
    public void onKeyboardDismiss(String query) {
        a.x0 |= 2;
        a.b0();
    }
}
