package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** A coroutine scope over a fixed context. */
public interface CoroutineScope2 extends CoroutineScope {
}
