package unnamed;

import androidx.leanback.app.RowsSupportFragment;

/**
 * The state of a search screen: x0 holds its status bits (2 = query complete, 4 = results changed),
 * p0 is the result provider.
 */
public final class wi2 {
    public int x0;
    public ChannelEntry3 p0;

    public wi2(ChannelEntry3 provider) {
        this.p0 = provider;
    }

    /** Moves the focus to the results when there are any; a focused list clears the results-changed bit. */
    public void b0() {
        RowsSupportFragment rows = p0 == null ? null : p0.getRowsFragment();
        if (rows == null || rows.getVerticalGridView() == null || p0.resultsAdapter.size() == 0) {
            return;
        }
        if (rows.getVerticalGridView().requestFocus()) {
            x0 &= ~4;
        }
    }
}
