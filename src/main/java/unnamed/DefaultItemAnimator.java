package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** RecyclerView's item animator with the removal bookkeeping its removal listeners use. */
public class DefaultItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {
    /** Holders whose removal animation is still running. */
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();

    /** Reports that all animations ended once none is left running. */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
