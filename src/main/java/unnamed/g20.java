package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** Short names for object and flow helpers. */
public final class g20 {
    private g20() {
    }

    /** Guards h, the network time client's state. */
    public static final Object g = new Object();

    /** True once the network time client has the server time. */
    public static boolean h;

    /** The identity hash of o in hex, as debug strings show an object. */
    public static String hexAddress(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }

    /** A scope running its coroutines in context (kotlinx CoroutineScope(context)). */
    public static kotlinx.coroutines.CoroutineScope C(kotlin.coroutines.CoroutineContext context) {
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context);
    }

    /** flow without repeats of the same value in a row. */
    public static Flow T(Flow flow) {
        return FlowKt.distinctUntilChanged(flow);
    }

    /** The whole text of reader. */
    public static String u0(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int count;
        while ((count = reader.read(buffer)) >= 0) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }

    /** A read-only copy of map, keeping its order. */
    public static Map G0(Map map) {
        return Collections.unmodifiableMap(new LinkedHashMap(map));
    }
}
