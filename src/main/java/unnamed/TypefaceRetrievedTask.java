/*
 * Holds a retrieved typeface and its client until run, then calls the client's onTypefaceRetrieved
 * with it on whichever thread runs the task.
 */
package unnamed;

import android.graphics.Typeface;

/** Hands a retrieved typeface to the font request's callback. */
public final class TypefaceRetrievedTask implements Runnable {
    private final SyncClient client;
    private final Typeface typeface;

    public TypefaceRetrievedTask(SyncClient client, Typeface typeface, byte kind) {
        this.client = client;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        client.onTypefaceRetrieved(typeface);
    }
}
