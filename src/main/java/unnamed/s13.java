/*
 * Bundles the seven constructor arguments a worker wrapper (qi3) is built from. qi3 copies the
 * context, configuration, executor, database, spec and tags out of these final fields.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** What a worker wrapper is made from. */
public final class s13 {
    public final Context a;
    public final ResourceTintHelper b;
    public final WorkTaskExecutor c;
    public final u32 d;
    public final WorkDatabase e;
    /**
     * The spec whose a field becomes the wrapper's work id.
     */
    public final yh3 f;
    public final List g;

    public s13(Context context, ResourceTintHelper configuration, WorkTaskExecutor taskExecutor, u32 processor,
            WorkDatabase database, yh3 spec, List tags) {
        this.a = context;
        this.b = configuration;
        this.c = taskExecutor;
        this.d = processor;
        this.e = database;
        this.f = spec;
        this.g = tags;
    }
}
