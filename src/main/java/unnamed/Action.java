package unnamed;

import kotlin.jvm.functions.Function0;

/** A callback run without arguments; Kotlin sees it as a () -> Any?. Callers name the call differently. */
public interface Action extends Function0<Object> {
    default Object execute() {
        return invoke();
    }

    default Object run() {
        return invoke();
    }

    default Object perform() {
        return invoke();
    }
}
