/*
 * Carries the settings a decoder reads for one request: the Android context, target size, scale
 * and precision, the disk-cache key and file store, the three cache policies and the extras. Every
 * field is final and set once, so an instance cannot change after it is made;
 * DelayKt.getOptionExtra reads its extras and falls back to a key's default.
 */
package unnamed;

import android.content.Context;

/** What a decoder is told about a request: size, scaling, caches and extras. */
public final class DecodeOptions {
    public final Context context;
    public final TargetSize size;
    public final Scale scale;
    public final Precision precision;
    public final String diskCacheKey;
    public final FileStore fileSystem;
    public final CachePolicy memoryCachePolicy;
    public final CachePolicy diskCachePolicy;
    public final CachePolicy networkCachePolicy;
    public final Extras extras;

    /**
     * Takes the values in field order and checks none of them, so null arguments are stored as
     * given.
     */
    public DecodeOptions(Context context, TargetSize size, Scale scale, Precision precision, String diskCacheKey,
            FileStore fileSystem, CachePolicy memoryCachePolicy, CachePolicy diskCachePolicy,
            CachePolicy networkCachePolicy, Extras extras) {
        this.context = context;
        this.size = size;
        this.scale = scale;
        this.precision = precision;
        this.diskCacheKey = diskCacheKey;
        this.fileSystem = fileSystem;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
        this.extras = extras;
    }
}
