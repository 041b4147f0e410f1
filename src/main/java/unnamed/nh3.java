/*
 * Holds the work manager's collaborators, set once in the constructor: context a, configuration b,
 * database c, task executor d, scheduler list e and processor f. The constructor only assigns the
 * references.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** The work manager: its configuration b, database c, schedulers e and processor f. */
public final class nh3 implements WorkManagerProvider {
    public final Context a;
    public final ResourceTintHelper b;
    public final WorkDatabase c;
    public final WorkTaskExecutor d;
    public final List e;
    public final u32 f;

    public nh3(Context context, ResourceTintHelper configuration, WorkDatabase database, WorkTaskExecutor taskExecutor,
            List schedulers, u32 processor) {
        this.a = context;
        this.b = configuration;
        this.c = database;
        this.d = taskExecutor;
        this.e = schedulers;
        this.f = processor;
    }
}
