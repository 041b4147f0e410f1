/*
 * Hands a font request's result to callback on the thread of handler. Status b of 0 delivers
 * typeface a, and any other status is passed as the failure reason.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.provider.FontsContractCompat;

/** Hands a font request's outcome to its callback on the callback's handler. */
public final class l8 {
    public final FontsContractCompat.FontRequestCallback callback;
    public final Handler handler;

    public l8(FontsContractCompat.FontRequestCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void F(ip0 result) {
        if (result.b == 0) {
            Typeface typeface = result.a;
            handler.post(() -> callback.onTypefaceRetrieved(typeface));
        } else {
            // The status is read into a local before posting, so the posted lambda holds only the
            // int.
            int reason = result.b;
            handler.post(() -> callback.onTypefaceRequestFailed(reason));
        }
    }
}
