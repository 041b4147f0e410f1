/*
 * Holds the suspended state of ChannelActions.handleAction: the public fields keep its locals
 * between suspensions, and n resumes it.
 */
package unnamed;

import com.fenrevel.player.ui.MainActivity;

public final class ActivityContinuation extends yx {
    public ChannelKey controller;
    public String key;
    public MainActivity activity;
    public Brand dialogHelper;
    public String value;
    public int index;
    public Object result;
    public int label;
    public final ChannelActions owner;
    
    public ActivityContinuation(final ChannelActions owner, final yx completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object n(final Object result) {
        // n stores the result, sets the sign bit of label, then re-enters handleAction with this
        // as the last argument and placeholder nulls and zero for the rest.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleAction(null, null, null, null, 0, this);
    }
}
