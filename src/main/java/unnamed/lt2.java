package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

/** A MutableStateFlow whose compare-and-set write is d: a null expect sets the value unconditionally. */
public interface lt2 extends MutableStateFlow<Object> {
    boolean d(Object expect, Object update);
}
