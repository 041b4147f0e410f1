/*
 * Finds an observer class's @OnLifecycleEvent handler methods by reflection and groups them by
 * lifecycle event. The results are kept in a map so that each class is scanned once. A class's
 * info starts from its superclass's info, built first by recursion, and then adds the class's own
 * handlers. Inherited handlers therefore come before the class's own in each event's list.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ObserverInfo of each observer class, built once by reflection. */
public final class ClassInfoCache {
    public static final ClassInfoCache INSTANCE = new ClassInfoCache();

    public final Map<Class<?>, ObserverInfo> infos = new HashMap<>();

    /**
     * Collects the @OnLifecycleEvent methods of cls and of its superclasses (given methods, when
     * not null, instead of the declared ones), caches and returns them.
     */
    public ObserverInfo createInfo(Class<?> cls, Method[] methods) {
        ObserverInfo info = new ObserverInfo();
        Class<?> parent = cls.getSuperclass();
        if (parent != null) {
            ObserverInfo inherited = infos.get(parent);
            if (inherited == null) {
                // Null makes the parent's declared methods be scanned. The recursion stops at
                // Object, whose superclass is null.
                inherited = createInfo(parent, null);
            }
            for (Map.Entry<Lifecycle.Event, List<Method>> entry : inherited.handlers.entrySet()) {
                // Copying each list keeps the cached parent lists unchanged when this class's
                // methods are added below.
                info.handlers.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
        for (Method method : methods != null ? methods : cls.getDeclaredMethods()) {
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation == null) {
                continue;
            }
            int count = method.getParameterCount();
            // A handler may take at most two parameters, and two only for ON_ANY; any other shape
            // fails the whole build.
            if (count > 2 || (count == 2 && annotation.value() != Lifecycle.Event.ON_ANY)) {
                throw new IllegalArgumentException("invalid lifecycle observer method " + method);
            }
            // Lets private handler methods be invoked later.
            method.setAccessible(true);
            List<Method> list = info.handlers.get(annotation.value());
            if (list == null) {
                list = new ArrayList<>();
                info.handlers.put(annotation.value(), list);
            }
            list.add(method);
        }
        // Calling again for the same class rebuilds its info and replaces the cached entry.
        infos.put(cls, info);
        return info;
    }
}
