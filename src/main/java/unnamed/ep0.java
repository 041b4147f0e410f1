/*
 * Gives the config the executor held in l, if one is set, then registers a callback that relays
 * success or failure to xf, and then starts EmojiCompat on that config.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.concurrent.Executor;

/** Loads the emoji font of config on executor l (set under lock j) and reports to the callback. */
public final class ep0 {
    public final FontRequestEmojiCompatConfig config;
    public final Object j = new Object();
    public Executor l;

    public ep0(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    public void b(xf callback) {
        // l is read under the same lock it is set under; when l is null the config's loading
        // executor is left unchanged.
        synchronized (j) {
            if (l != null) {
                config.setLoadingExecutor(l);
            }
        }
        config.registerInitCallback(new EmojiCompat.InitCallback() {
            @Override
            public void onInitialized() {
                callback.a();
            }

            @Override
            public void onFailed(Throwable throwable) {
                callback.K(throwable);
            }
        });
        EmojiCompat.init(config);
    }
}
