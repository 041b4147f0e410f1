package unnamed;

import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

/** A callback chosen by kind (10: shuts down the executor it is given), with two static helpers. */
public final class sp0 implements Consumer<Object> {
    public final byte kind;

    public sp0(byte kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object executor) {
        ((ExecutorService) executor).shutdown();
    }

    /** For a read that found nothing left. */
    public static void a() {
        throw new NoSuchElementException("No more input");
    }

    /** A step met an element it cannot handle. */
    public static void o() {
        throw new IllegalStateException("Unexpected element");
    }

    /** Logs a warning from the HTTP client. */
    public static void j(String message) {
        Log.w("OkHttp", message);
    }
}
