package unnamed;

import coil.EventListener;
import coil.disk.DiskCache;

import java.io.File;

import kotlin.jvm.functions.Function0;

/** The image loader's default parts, made on first use: 10 the event listener factory, 11 the disk cache. */
public final class ag implements Function0<Object> {
    public final byte kind;

    public ag(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 10) {
            return EventListener.Factory.NONE;
        }
        return new DiskCache.Builder().directory(new File(System.getProperty("java.io.tmpdir"), "image_cache")).build();
    }
}
