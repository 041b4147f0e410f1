package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Makes the handlers a player posts its work through. */
public class HandlerClock {
    public cz2 a(Looper looper, Handler.Callback callback) {
        return new cz2(new Handler(looper, callback));
    }
}
