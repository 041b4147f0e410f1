/*
 * Bundles an image request's settings: the constructor stores each argument unchanged in a public
 * final field, and no method reads or combines them. The nested Defaults holds a second Extras, so
 * a request reaches two extras objects: its own and the loader-wide one through defaults.
 */
package unnamed;

import android.content.Context;

/** An image request: what to load, into which target, how, and the loader's defaults it falls back on. */
public final class Scope {
    public final Context context;
    public final RequestTarget target;
    public final Scale scale;
    public final Precision precision;
    public final FileStore fileSystem;
    public final CachePolicy memoryCachePolicy;
    public final CachePolicy diskCachePolicy;
    public final CachePolicy networkCachePolicy;
    /**
     * The request's own extras. Defaults.extras is a separate value, and the constructor does not
     * merge it into this one.
     */
    public final Extras extras;
    public final Defaults defaults;

    public Scope(Context context, RequestTarget target, Scale scale, Precision precision, FileStore fileSystem,
            CachePolicy memoryCachePolicy, CachePolicy diskCachePolicy, CachePolicy networkCachePolicy,
            Extras extras, Defaults defaults) {
        this.context = context;
        this.target = target;
        this.scale = scale;
        this.precision = precision;
        this.fileSystem = fileSystem;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
        this.extras = extras;
        this.defaults = defaults;
    }

    /** The loader-wide defaults of a request. */
    public static final class Defaults {
        public final Extras extras;

        public Defaults(Extras extras) {
            this.extras = extras;
        }
    }
}
