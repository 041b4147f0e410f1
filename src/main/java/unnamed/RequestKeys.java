package unnamed;

import java.util.Collections;

/** Extra keys of an image request. */
public final class RequestKeys {
    /** The transformations applied to the decoded image; none by default. */
    public static final ExtraKey TRANSFORMATIONS = new ExtraKey(Collections.emptyList());

    private RequestKeys() {
    }
}
