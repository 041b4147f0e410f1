/*
 * Wraps an array as a fixed-size list that reads and writes through to it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ArreglosJvmKt {
    private ArreglosJvmKt() {
    }

    public static List listOf(Object[] elements) {
        return Arrays.asList(elements);
    }
}
