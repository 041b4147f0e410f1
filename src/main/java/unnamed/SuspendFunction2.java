package unnamed;

import kotlin.jvm.functions.Function2;

/** A suspend function of one receiver or argument: invoke(value, continuation). */
public interface SuspendFunction2 extends Function2<Object, Object, Object> {
}
