/*
 * Chains two comparators: second only breaks ties left by first, for example sorting by surname
 * and then by forename.
 */
package unnamed;

import java.util.Comparator;

/** Orders by first, and by second where first ties. */
public final class iv implements Comparator {
    public final Comparator first;
    public final Comparator second;

    public iv(Comparator first, Comparator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int compare(Object left, Object right) {
        int result = first.compare(left, right);
        return result != 0 ? result : second.compare(left, right);
    }
}
