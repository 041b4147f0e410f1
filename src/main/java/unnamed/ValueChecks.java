package unnamed;

import java.util.Objects;

/** Equality of two values, either of which may be null. */
public final class ValueChecks {
    private ValueChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
