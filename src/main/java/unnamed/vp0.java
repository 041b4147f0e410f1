package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Kind 7: the request properties of an HTTP source factory (primary: the map, secondary: its
 * snapshot, dropped on each change). Kind 10: one entry of a toString list (i: value, j: next).
 * As a saved-state registry, primary maps each key to the provider that saves it.
 */
public final class vp0 extends ChangeSet {
    public Object i;
    public Object j;

    public vp0(byte kind) {
        super(kind);
    }

    public vp0(byte kind, boolean unused) {
        super(kind, unused);
    }

    /** Kind 7: an unmodifiable copy of the properties, kept until they change. */
    public synchronized Map snapshot() {
        if (secondary == null) {
            secondary = Collections.unmodifiableMap(new HashMap<>((Map) primary));
        }
        return (Map) secondary;
    }

    /** Registers provider under key; a key can be registered once. */
    public synchronized void P(String key, lu provider) {
        if (primary == null) {
            primary = new HashMap<>();
        }
        Map providers = (Map) primary;
        if (providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
        providers.put(key, provider);
    }
}
