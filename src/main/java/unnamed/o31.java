package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import okio.FileSystem;

import java.util.Collections;

/**
 * The defaults of every image request: file system, interceptor/fetcher/decoder contexts, the three
 * cache policies, placeholder/error/fallback factories, size resolver, scale, precision and extras.
 */
public final class o31 {
    /** No placeholder, error or fallback image unless the request sets one. */
    private static final nt0 NO_IMAGE = request -> null;

    public static final o31 o = new o31(new ym0(FileSystem.SYSTEM), new dy(EmptyCoroutineContext.INSTANCE),
            new dy(Dispatchers.getIO()), new dy(Dispatchers.getIO()), CachePolicy.ENABLED, CachePolicy.ENABLED,
            CachePolicy.ENABLED, NO_IMAGE, NO_IMAGE, NO_IMAGE, null, Scale.FIT, Precision.AUTOMATIC,
            new nl0(Collections.emptyMap()));

    public final ym0 a;
    public final dy b;
    public final dy c;
    public final dy d;
    public final zl e;
    public final zl f;
    public final zl g;
    public final nt0 h;
    public final nt0 i;
    public final nt0 j;
    /** Null: the size is taken from the target. */
    public final jp2 k;
    public final jh2 l;
    public final n12 m;
    public final nl0 n;

    public o31(ym0 fileSystem, dy interceptorContext, dy fetcherContext, dy decoderContext, zl memoryCachePolicy,
            zl diskCachePolicy, zl networkCachePolicy, nt0 placeholder, nt0 error, nt0 fallback, jp2 sizeResolver,
            jh2 scale, n12 precision, nl0 extras) {
        this.a = fileSystem;
        this.b = interceptorContext;
        this.c = fetcherContext;
        this.d = decoderContext;
        this.e = memoryCachePolicy;
        this.f = diskCachePolicy;
        this.g = networkCachePolicy;
        this.h = placeholder;
        this.i = error;
        this.j = fallback;
        this.k = sizeResolver;
        this.l = scale;
        this.m = precision;
        this.n = extras;
    }
}
