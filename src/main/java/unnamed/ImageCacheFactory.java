package unnamed;

import android.content.Context;

import coil.memory.MemoryCache;
import kotlin.jvm.functions.Function0;

/** Builds the in-memory image cache, sized from the device's memory. */
public final class ImageCacheFactory implements Function0<MemoryCache> {
    public final Context context;

    public ImageCacheFactory(Context context) {
        this.context = context;
    }

    @Override
    public MemoryCache invoke() {
        return new MemoryCache.Builder(context).build();
    }
}
