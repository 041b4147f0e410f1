package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map field's entries; h says whether it may still be changed. */
public final class wg1 extends LinkedHashMap {
    public boolean h = true;

    public wg1() {
    }

    public wg1(Map map) {
        super(map);
    }

    /** A changeable copy. */
    public final wg1 b() {
        return isEmpty() ? new wg1() : new wg1(this);
    }

    /** Throws when the map may no longer be changed. */
    public final void a() {
        if (!h) {
            throw new UnsupportedOperationException();
        }
    }
}
