package unnamed;

import java.lang.reflect.Constructor;

/** Finds an optional extractor extension's constructor by class name; the class may be absent. */
public final class ExtensionLoader {
    private final String className;
    private final Class<?>[] parameterTypes;

    public ExtensionLoader(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    public Constructor getConstructor() throws ReflectiveOperationException {
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
