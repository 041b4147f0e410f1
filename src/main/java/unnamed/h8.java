package unnamed;

import java.util.LinkedHashMap;

/** Builds an ib2: h puts an entry, d builds (with a repeated key it throws when asked to). */
public final class h8 {
    private final LinkedHashMap<Object, Object> entries;
    private boolean duplicate;

    public h8(int expectedSize) {
        entries = new LinkedHashMap<>(Math.max(expectedSize, 4));
    }

    public h8 h(Object key, Object value) {
        if (entries.put(key, value) != null) {
            duplicate = true;
        }
        return this;
    }

    public ib2 d(boolean throwOnDuplicateKey) {
        if (throwOnDuplicateKey && duplicate) {
            throw new IllegalArgumentException("Multiple entries with same key");
        }
        return entries.isEmpty() ? ib2.n : new ib2(new LinkedHashMap<>(entries));
    }
}
