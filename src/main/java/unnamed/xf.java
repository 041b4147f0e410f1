package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Told how loading the emoji data went: a() when loaded, K(error) when it failed. The statics cancel
 * work, check a size and map a list.
 */
public abstract class xf {
    public abstract void a();

    public abstract void K(Throwable error);

    /** Cancels work spec id and everything waiting on it, unless already finished. */
    public static void c(nh3 manager, String id) {
        WorkSpecDao specs = manager.c.y();
        j70 dependencies = manager.c.w();
        ArrayDeque<String> ids = new ArrayDeque<>();
        ids.add(id);
        while (!ids.isEmpty()) {
            String current = ids.poll();
            mh3 state = specs.getState(current);
            if (state != mh3.SUCCEEDED && state != mh3.FAILED) {
                specs.setState(mh3.CANCELLED, current);
            }
            ids.addAll(dependencies.a(current));
        }
    }

    /** Rejects a negative value for name. */
    public static void f(String name, int value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    /** items, each passed through transform. */
    public static List X(List items, Function1 transform) {
        ArrayList result = new ArrayList(items.size());
        for (Object item : items) {
            result.add(transform.invoke(item));
        }
        return result;
    }
}
