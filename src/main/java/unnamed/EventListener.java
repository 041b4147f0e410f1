/*
 * Callbacks for a media source's loads: start with its retry count, completion, cancellation and
 * failure, plus discarded upstream data and a changed downstream format, each naming the window
 * index and the EventSource period it concerns.
 */
package unnamed;

import java.io.IOException;

/** Hears about a media source's loads; every callback does nothing unless overridden. */
public interface EventListener extends SinkEvent {
    default void onLoadStarted(int windowIndex, EventSource source, LoadTaskInfo info, MediaLoadRecord data, int retryCount) {
    }

    default void onLoadCompleted(int windowIndex, EventSource source, LoadTaskInfo info, MediaLoadRecord data) {
    }

    default void onLoadCanceled(int windowIndex, EventSource source, LoadTaskInfo info, MediaLoadRecord data) {
    }

    /**
     * error is the IOException the load failed with, and wasCanceled comes alongside it.
     */
    default void onLoadError(int windowIndex, EventSource source, LoadTaskInfo info, MediaLoadRecord data,
                             IOException error, boolean wasCanceled) {
    }

    default void onUpstreamDiscarded(int windowIndex, EventSource source, MediaLoadRecord data) {
    }

    default void onDownstreamFormatChanged(int windowIndex, EventSource source, MediaLoadRecord data) {
    }
}
