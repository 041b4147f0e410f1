package unnamed;

import kotlin.reflect.KCallable;

/** The reflected form of a bound reference. */
public interface ActionHandle extends KCallable {
}
