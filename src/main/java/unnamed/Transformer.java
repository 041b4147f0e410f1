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

    /** The end of the chain: the one method the class overrides higher up, whichever name a caller used. */
    default Object run(Object value) {
        for (String name : new String[] {"invoke", "transform", "apply", "execute", "handle"}) {
            try {
                java.lang.reflect.Method method = getClass().getMethod(name, Object.class);
                if (method.getDeclaringClass() != Transformer.class) {
                    return method.invoke(this, value);
                }
            } catch (java.lang.reflect.InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                if (e.getCause() instanceof Error) throw (Error) e.getCause();
                throw new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException ignored) {
                // Not declared under this name; try the next.
            }
        }
        throw new UnsupportedOperationException(getClass().getName() + " overrides none of the Transformer methods");
    }
}
