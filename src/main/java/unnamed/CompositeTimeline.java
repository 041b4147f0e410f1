/*
 * Presents several timelines as one by numbering their windows in a row, so each part's windows
 * start after all windows of the parts before it.
 */
package unnamed;

/** The timelines of a playlist's sources, one after another. */
public final class CompositeTimeline extends MediaTimeline {
    public final MediaTimeline[] parts;

    public CompositeTimeline(MediaTimeline[] parts) {
        this.parts = parts;
    }

    @Override
    public int getWindowCount() {
        int count = 0;
        for (MediaTimeline part : parts) {
            count += part.getWindowCount();
        }
        return count;
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        // Walks the parts and subtracts each count until the index falls inside one. With counts 2
        // and 3, index 3 skips the first part (3 - 2 = 1) and returns window 1 of the second.
        for (MediaTimeline part : parts) {
            int count = part.getWindowCount();
            if (windowIndex < count) {
                return part.getWindow(windowIndex, window, defaultPositionProjectionUs);
            }
            windowIndex -= count;
        }
        // Reached when the index is at least the total window count.
        throw new IndexOutOfBoundsException();
    }
}
