/*
 * Creates components by reflection, preferring a one-argument Container constructor over a
 * no-argument one, private constructors included.
 */
package unnamed;

import java.lang.reflect.Constructor;

/** Builds a component by reflection: through its Container constructor, else its no-argument one. */
public final class Instances {
    private Instances() {
    }

    public static Object create(Class type, Container container) {
        try {
            for (Constructor constructor : type.getDeclaredConstructors()) {
                Class[] parameters = constructor.getParameterTypes();
                // isAssignableFrom also accepts a parameter of a Container supertype, such as
                // Object. If several match, the first in reflection order wins.
                if (parameters.length == 1 && parameters[0].isAssignableFrom(Container.class)) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(container);
                }
            }
            Constructor constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing no-argument constructor, an abstract type, or a constructor that throws
            // all end up here.
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
