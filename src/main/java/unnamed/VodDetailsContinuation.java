/*
 * Resume point for VodDetailsActivity.loadAd. n saves the incoming result, sets the sign bit of
 * label while keeping its low bits, and re-enters loadAd with this object.
 */
package unnamed;

import com.fenrevel.player.ui.vod.VodDetailsActivity;

public final class VodDetailsContinuation extends yx {
    public Object result;
    public int label;
    public final VodDetailsActivity activity;

    @Override
    public final Object n(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        int i = VodDetailsActivity.staticTag;
        return activity.loadAd(this);
    }

    public VodDetailsContinuation(VodDetailsActivity activity, yx completion) {
        super(completion);
        this.activity = activity;
    }
}
