package unnamed;

import java.util.Comparator;

/** Orders notices newest first by createdAt; a missing or bad date sorts last. */
public final class OrderingComparator implements Comparator<Notice> {
    public final byte kind;

    public OrderingComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Notice first, Notice second) {
        return Long.compare(StreamSelector.parseLongValue(second), StreamSelector.parseLongValue(first));
    }
}
