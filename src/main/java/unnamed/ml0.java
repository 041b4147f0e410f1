package unnamed;

import java.util.LinkedHashMap;

/** The extras an image loader builder collects, by key, in the order they were set. */
public final class ml0 {
    public final LinkedHashMap a = new LinkedHashMap();
}
