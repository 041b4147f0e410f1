/*
 * Continuation for a suspending call of loadEpisodeMap on a VodDetailsActivity, holding the
 * resumed result, the label and values kept across the suspension.
 */
package unnamed;

import com.fenrevel.player.ui.vod.VodDetailsActivity;

public final class VodDetailsContinuation3 extends yx {
	public Object result;
	public int label;
	public final VodDetailsActivity activity;
	public VodDetailsActivity lastActivity;
	public String sourceId;
	public VodDetailsContinuation3(VodDetailsActivity vodDetailsActivity, yx continuation) {
		super(continuation);
		this.activity = vodDetailsActivity;
	}

	@Override
	public final Object n(Object obj) {
		this.result = obj;
		// Setting the sign bit of label before re-entering loadEpisodeMap marks the call as a
		// resumption of this same continuation.
		this.label |= Integer.MIN_VALUE;
		VodDetailsActivity vodDetailsActivity = this.activity;
		int flags = VodDetailsActivity.NO_FLAGS;
		return vodDetailsActivity.loadEpisodeMap(this);
	}
}
