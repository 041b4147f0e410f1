/*
 * Continuation frame for EpisodeCache.loadState: it keeps loadState's locals between suspensions.
 * On resume it stores the result, sets the top bit of labelBits and re-enters loadState with
 * itself.
 */
package unnamed;

import android.content.Context;

public final class ContextContinuation extends ContinuationFrame {
    public kotlinx.coroutines.sync.Mutex requestState;
    public final EpisodeCache owner;
    public long timeoutMillis;
    public Object result;
    public Context appContext;
    public int labelBits;

    public ContextContinuation(EpisodeCache owner, ContinuationFrame cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits = this.labelBits | 0x80000000;
        return this.owner.loadState(null, 0L, this);
    }
}
