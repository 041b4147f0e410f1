package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend function written by hand, resumed through its continuation. */
public interface ContinuationOwner {
    Object resume(Object argument, Continuation continuation);
}
