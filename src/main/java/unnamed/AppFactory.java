package unnamed;

import com.fenrevel.player.FenreVelApp;

import java.io.File;

import coil.disk.DiskCache;
import kotlin.jvm.functions.Function0;

/** Lazily built parts of the app: kinds 0 and 1 give the app's HTTP client, kind 2 the image disk cache. */
public final class AppFactory implements Function0<Object> {
    public final FenreVelApp app;
    public final byte kind;

    public AppFactory(FenreVelApp app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 2) {
            return new DiskCache.Builder().directory(new File(app.getCacheDir(), "image_cache")).build();
        }
        return app.getGraph().httpClient;
    }
}
