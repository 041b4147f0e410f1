/*
 * Supplies compare steps that turn the sign of a Boolean, Integer or Comparator comparison into
 * the next chain. It also holds the shared ABSENT, LESS and GREATER instances; LESS and GREATER
 * are SettledChain values carrying -1 and 1.
 */
package unnamed;

import java.util.Comparator;

/**
 * Each comparison returns a chain via SignOrdering.fromSign. The base result() returns 0.
 */
public abstract class CompareChain {

    public static final SignOrdering ABSENT = new SignOrdering();

    /**
     * Orders false before true: compareBooleanFalseFirst(false, true) gives Boolean.compare(false,
     * true) = -1.
     */
    public CompareChain compareBooleanFalseFirst(boolean z, boolean z2) {
        return SignOrdering.fromSign(Boolean.compare(z, z2));
    }

    public CompareChain compareBooleanTrueFirst(boolean z, boolean z2) {
        // The arguments are swapped so true sorts first: compareBooleanTrueFirst(true, false)
        // computes Boolean.compare(false, true) = -1.
        return SignOrdering.fromSign(Boolean.compare(z2, z));
    }

    public CompareChain compareInt(int i2, int i3) {
        return SignOrdering.fromSign(Integer.compare(i2, i3));
    }

    public CompareChain compareWith(Object obj, Object obj2, Comparator comparator) {
        return SignOrdering.fromSign(comparator.compare(obj, obj2));
    }

    public int result() {
        return 0;
    }

    public static final SettledChain LESS = new SettledChain(-1);
    public static final SettledChain GREATER = new SettledChain(1);
}
