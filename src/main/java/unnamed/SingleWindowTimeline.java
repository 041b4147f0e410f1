/*
 * Timeline that always reports a single window built from the held PlayableItem.
 */
package unnamed;

public final class SingleWindowTimeline extends MediaTimeline {

    public final PlayableItem source;

    public SingleWindowTimeline(PlayableItem source) {
        this.source = source;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        // windowIndex and the projection are ignored; the caller's window is filled in place with
        // Long.MIN_VALUE + 1 for its times, marked placeholder and returned.
        window.set(source, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0L);
        window.placeholder = true;
        return window;
    }
}
