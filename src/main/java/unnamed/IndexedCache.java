package unnamed;

import java.util.HashMap;

/** Values kept per track index for the current stream; cleared on every prepare. */
public final class IndexedCache extends HashMap<Integer, Object> {
}
