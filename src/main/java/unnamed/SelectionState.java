package unnamed;

import java.util.List;

/** A list dialog's state: its options, its title and the key of the option picked. */
public final class SelectionState {
    public final List<MenuItem2> items;
    public final String title;
    public final String selectedKey;

    public SelectionState(List<MenuItem2> items, String title, String selectedKey) {
        this.items = items;
        this.title = title;
        this.selectedKey = selectedKey;
    }

    /** A copy of state; a set bit of mask keeps state's value (bit 0 items, 1 title, 4 selected key). */
    public static SelectionState copy(SelectionState state, List<MenuItem2> items, String title, String selectedKey, int mask) {
        return new SelectionState((mask & 1) != 0 ? state.items : items, (mask & 2) != 0 ? state.title : title,
                (mask & 16) != 0 ? state.selectedKey : selectedKey);
    }
}
