package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/** The reflection factory of the app's references: without kotlin-reflect a reference is its own reflected form. */
public final class ActionScope extends ReflectionFactory {
    public static final ActionScope INSTANCE = new ActionScope();

    private ActionScope() {
    }
}
