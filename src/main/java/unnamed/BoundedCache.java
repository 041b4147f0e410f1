package unnamed;

import android.util.LruCache;

/** A cache of at most maxSize entries, least recently used out first; it makes missing values and releases evicted ones. */
public abstract class BoundedCache extends LruCache<Object, Object> {
    public BoundedCache(int maxSize) {
        super(maxSize);
    }

    /** The value for a key the cache does not hold. */
    public abstract Object mapKey(Object key);

    /** Releases a value that left the cache (newValue is its replacement, or null). */
    public abstract void closeResource(Object key, Object oldValue, Object newValue);

    @Override
    protected final Object create(Object key) {
        return mapKey(key);
    }

    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        closeResource(key, oldValue, newValue);
    }
}
