package unnamed;

import kotlin.jvm.functions.Function0;

/** A callback run without arguments; Kotlin sees it as a () -> Any?. */
public interface Action extends Function0<Object> {
}
