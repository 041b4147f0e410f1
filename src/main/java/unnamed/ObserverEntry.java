package unnamed;

import java.util.Collections;
import java.util.Set;

/** One registered observer: the ids and names of its tables (in step) and its callback. */
public class ObserverEntry {
    public final ObserverCallback callback;
    public final int[] ids;
    public final String[] names;
    /** The one name as a set, when the observer watches a single table. */
    public final Set<String> namesIfSingle;

    public ObserverEntry(ObserverCallback callback, int[] ids, String[] names) {
        this.callback = callback;
        this.ids = ids;
        this.names = names;
        this.namesIfSingle = names.length == 0 ? Collections.<String>emptySet() : Collections.singleton(names[0]);
    }
}
