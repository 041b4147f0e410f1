package unnamed;

import android.util.SparseBooleanArray;

/** The set of event flags raised together, e.g. the analytics events of one player update. */
public final class FlagSet {
    public final SparseBooleanArray flags = new SparseBooleanArray();

    public FlagSet(androidx.media3.common.FlagSet set) {
        for (int i = 0; i < set.size(); i++) {
            flags.append(set.get(i), true);
        }
    }
}
