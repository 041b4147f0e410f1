package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The player as its application thread sees it: the state last applied, the playback updates
 * still pending and the sources of its playlist.
 */
public abstract class PlayerCore {
    public final EventCollector collector;
    public final Listeners listeners = new Listeners();
    public final List<SourceHolder> holders = new ArrayList<>();
    public final TimelinePeriod scratchPeriod = new TimelinePeriod();
    public PlaybackState state;
    public int pendingUpdates;
    public boolean hasDiscontinuity;
    public int discontinuityReason;
    // The window index and position shown while a change is not applied yet; -1 when none.
    public int maskIndex = -1;
    public long maskPositionMs;

    protected PlayerCore(EventCollector collector) {
        this.collector = collector;
    }

    public abstract int currentIndex();

    public abstract void applyState(PlaybackState newState, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingIndex, boolean repeatCurrentItem);

    public static final class Listeners extends CopyOnWriteArraySet<ListenerEntry> {
        public boolean detach(ListenerEntry entry) {
            return remove(entry);
        }
    }
}
