package unnamed;

import java.util.Collections;
import java.util.Map;

/** Named values; equal when their values are. CrashReporter serves its endpoints as these. */
public class Settings {
    public static final Settings EMPTY = new Settings(Collections.emptyMap());
    public final Map values;

    public Settings(Map values) {
        this.values = values;
    }

    protected Settings() {
        this(Collections.emptyMap());
    }

    /** The value stored under name, or null. */
    public String getEndpoint(String name) {
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Settings && values.equals(((Settings) other).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
