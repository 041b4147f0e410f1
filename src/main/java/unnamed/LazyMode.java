package unnamed;

import kotlin.LazyThreadSafetyMode;

/** How a lazy value guards its first computation; the same three modes as kotlin.LazyThreadSafetyMode. */
public enum LazyMode {
    SYNCHRONIZED(LazyThreadSafetyMode.SYNCHRONIZED),
    PUBLICATION(LazyThreadSafetyMode.PUBLICATION),
    NONE(LazyThreadSafetyMode.NONE);

    public final LazyThreadSafetyMode kotlinMode;

    LazyMode(LazyThreadSafetyMode kotlinMode) {
        this.kotlinMode = kotlinMode;
    }
}
