/*
 * Sorts MUST_OK notices ahead of all others and uses the wrapped comparator within each group.
 */
package unnamed;

import java.util.Comparator;

/** Must-OK notices first, then the wrapped order. */
public final class WrappingComparator implements Comparator<Notice> {
    public final Comparator<Notice> next;

    public WrappingComparator(Comparator<Notice> next) {
        this.next = next;
    }

    @Override
    public int compare(Notice first, Notice second) {
        boolean firstMustOk = first.type() == NoticeType.MUST_OK;
        boolean secondMustOk = second.type() == NoticeType.MUST_OK;
        // Example: MUST_OK against another type gives -1 and the reverse gives 1. Two notices of
        // the same kind go to next.
        if (firstMustOk != secondMustOk) {
            return firstMustOk ? -1 : 1;
        }
        return next.compare(first, second);
    }
}
