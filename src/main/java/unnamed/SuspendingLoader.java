package unnamed;

import kotlin.coroutines.Continuation;

/** Loads from a position, suspending through the given continuation. */
public interface SuspendingLoader {
    Object load(long position, Continuation continuation);
}
