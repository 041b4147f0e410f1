/*
 * Resume point for VodPlayerActivity.preparePlayback, keeping helper, player and state between
 * calls. n records the result, sets the sign bit of label (label 2 becomes 0x80000002), and
 * re-enters preparePlayback with this object.
 */
package unnamed;

import com.fenrevel.player.ui.vod.VodPlayerActivity;

public final class VodPlayerContinuation extends yx {
    public final VodPlayerActivity activity;
    public Object helper;
    public VodPlayerActivity player;
    public Object state;
    public int label;
    public Object result;

    @Override
    public final Object n(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        int i = VodPlayerActivity.staticTag;
        return activity.preparePlayback(this);
    }

    public VodPlayerContinuation(VodPlayerActivity vodPlayerActivity, yx completion) {
        super(completion);
        this.activity = vodPlayerActivity;
    }

}
