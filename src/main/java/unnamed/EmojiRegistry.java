/*
 * A lazily created singleton that sits over EmojiCompat: it reports the load state, forwards text
 * processing and keeps init callbacks. Callbacks are added to a set under the write lock and, if
 * EmojiCompat is configured at that moment, also registered with it.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** The process-wide emoji state the text fields read: the load state and pending init callbacks. */
public final class EmojiRegistry {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_DEFAULT = 3;
    /**
     * Volatile lets double-checked locking work, so other threads see a fully built instance.
     */
    private static volatile EmojiRegistry instance;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Set<InitCallback> initCallbacks = new HashSet<>();

    public static EmojiRegistry getInstance() {
        if (instance == null) {
            synchronized (EmojiRegistry.class) {
                // This second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new EmojiRegistry();
                }
            }
        }
        return instance;
    }

    /** The emoji data's load state; LOAD_STATE_DEFAULT while EmojiCompat is not configured. */
    public int getLoadState() {
        return EmojiCompat.isConfigured() ? EmojiCompat.get().getLoadState() : LOAD_STATE_DEFAULT;
    }

    public void registerInitCallback(InitCallback callback) {
        lock.writeLock().lock();
        try {
            // A HashSet stores a callback registered twice only once.
            initCallbacks.add(callback);
        } finally {
            lock.writeLock().unlock();
        }
        // Before EmojiCompat is configured, the callback is only added to initCallbacks.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().registerInitCallback(callback);
        }
    }

    public CharSequence process(CharSequence text, int start, int end) {
        // Unlike getLoadState, this does not check isConfigured; EmojiTextWatcher calls it only
        // once the load state has read as succeeded.
        return EmojiCompat.get().process(text, start, end);
    }
}
