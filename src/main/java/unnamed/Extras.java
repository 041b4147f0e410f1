package unnamed;

import java.util.Map;

/** An image request's extras by ExtraKey. */
public final class Extras {
    public final Map values;

    public Extras(Map values) {
        this.values = values;
    }
}
