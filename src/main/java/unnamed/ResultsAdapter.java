package unnamed;

import java.util.ArrayList;

/** The rows of a search results list and the listener their clicks go to. */
public final class ResultsAdapter {
    public final Rows items = new Rows();
    public ResultClickListener listener;

    /** The result rows by position. */
    public static final class Rows extends ArrayList<ResultEntry> {
        public ResultEntry getItem(int index) {
            return get(index);
        }
    }
}
