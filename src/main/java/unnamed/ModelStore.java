package unnamed;

import java.util.HashMap;

/** The view models of one owner, by key; clear() clears each and empties the store. */
public class ModelStore {
    public final HashMap<String, ViewModelBase> map = new HashMap<>();

    public final void clear() {
        for (ViewModelBase model : map.values()) {
            model.clear();
        }
        map.clear();
    }
}
