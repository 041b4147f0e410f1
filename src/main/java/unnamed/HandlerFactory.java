/*
 * Creates an Android Handler on the given Looper and callback and returns it wrapped in a
 * HandlerWrapper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public static final HandlerFactory instance = new HandlerFactory();

    public final HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
        return new HandlerWrapper(new Handler(looper, callback));
    }
}
