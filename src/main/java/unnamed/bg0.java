package unnamed;

import java.util.Map;

/** The shared empty map h (EmptyMap) under its short name. */
public final class bg0 {
    public static final Map h = EmptyMap.INSTANCE;

    private bg0() {
    }
}
