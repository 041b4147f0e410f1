package unnamed;

import java.util.Comparator;

/** The natural order of comparable values (i) and its reverse (j). */
public final class oo1 {
    public static final Comparator i = Comparator.naturalOrder();
    public static final Comparator j = Comparator.reverseOrder();

    private oo1() {
    }
}
