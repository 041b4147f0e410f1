package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import androidx.work.Logger;

/**
 * Starts and tracks the running work: g maps a work spec id to its worker, h to the start tokens
 * that share it; j are told when work finishes. Everything is guarded by k.
 */
public final class u32 {
    public static final String l = Logger.tagWithPrefix("Processor");

    public final Context b;
    public final ResourceTintHelper c;
    public final WorkTaskExecutor d;
    public final WorkDatabase e;
    public final HashMap g = new HashMap();
    public final HashMap h = new HashMap();
    public final ArrayList j = new ArrayList();
    public final Object k = new Object();

    public u32(Context context, ResourceTintHelper configuration, WorkTaskExecutor taskExecutor, WorkDatabase database) {
        this.b = context;
        this.c = configuration;
        this.d = taskExecutor;
        this.e = database;
    }

    /** The worker running the work spec id, or null. Call under k. */
    public qi3 c(String workSpecId) {
        return (qi3) g.get(workSpecId);
    }

    /** Forgets the worker of work spec id and its tokens, and returns the worker. Call under k. */
    public qi3 b(String workSpecId) {
        h.remove(workSpecId);
        return (qi3) g.remove(workSpecId);
    }
}
