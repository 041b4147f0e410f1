package unnamed;

import java.util.Comparator;

/** Orders values by what function maps them to, in ordering's order. */
public final class hl implements Comparator {
    public final DataListener function;
    public final Comparator ordering;

    public hl(DataListener function, Comparator ordering) {
        this.function = function;
        this.ordering = ordering;
    }

    @Override
    public int compare(Object left, Object right) {
        return ordering.compare(function.apply(left), function.apply(right));
    }
}
