package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function (Kotlin's Function1). Implementations name their one method
 * differently; the defaults hand a call on along this chain until it reaches the method the class
 * overrides.
 */
public interface Transformer extends Function1<Object, Object> {
    @Override
    default Object invoke(Object value) {
        return transform(value);
    }

    default Object transform(Object value) {
        return apply(value);
    }

    default Object apply(Object value) {
        return execute(value);
    }

    default Object execute(Object value) {
        return handle(value);
    }

    default Object handle(Object value) {
        return run(value);
    }

    /** A row handler's name for the same call. */
    default Object onAction(Object value) {
        return invoke(value);
    }

    default Object run(Object value) {
        throw new UnsupportedOperationException(getClass().getName() + " overrides none of the Transformer methods");
    }
}
