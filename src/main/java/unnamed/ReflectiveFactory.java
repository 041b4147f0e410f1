/*
 * Socket adapter for a given class that relies entirely on AndroidSocketAdapter; its constructor
 * can throw NoSuchMethodException.
 */
package unnamed;

import okhttp3.internal.platform.android.AndroidSocketAdapter;

public final class ReflectiveFactory extends AndroidSocketAdapter {
    public ReflectiveFactory(Class cls) throws NoSuchMethodException {
        super(cls);
    }
}
