/*
 * Holds the suspended state of EpisodeCache.updateState: the public fields keep its locals between
 * suspensions, and n resumes it.
 */
package unnamed;

import android.content.Context;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class EpisodeCacheUpdateContinuation extends yx {
    public long timeout;
    public Context context;
    public MutableStateFlow flow;
    public nt0 callback;
    public Object result;
    public int label;
    public final EpisodeCache owner;
    
    public EpisodeCacheUpdateContinuation(final EpisodeCache owner, final yx completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object n(final Object result) {
        // n stores the result, sets the sign bit of label, then re-enters updateState with this as
        // the last argument and placeholder null and zero values.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateState(null, 0L, null, this);
    }
}
