package unnamed;

import java.util.AbstractList;
import java.util.Collection;

/** An immutable list (Guava's ImmutableList under its short name). */
public abstract class f41 extends AbstractList<Object> {
    /** The empty list's iterator. */
    public static final d41 i = RequestBuilder.i;

    /** A copy of [items]. */
    public static f41 j(Collection<?> items) {
        return items.isEmpty() ? db2.l : new db2(items.toArray());
    }

    /** A copy of [items]. */
    public static f41 k(Object[] items) {
        return items.length == 0 ? db2.l : new db2(items.clone());
    }
}
