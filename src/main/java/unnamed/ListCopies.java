package unnamed;

import java.util.Collection;

public final class ListCopies {
    private ListCopies() {
    }

    /** An immutable copy of the items. */
    public static Request copyOf(Collection items) {
        return RequestBuilder.of(items);
    }
}
