/*
 * Carries one load failure to a listener. invoke casts the listener to EventListener and calls
 * onLoadError with the dispatcher's index and source, then info, record, error and the cancel
 * flag, in that order. A listener of any other type throws ClassCastException.
 */
package unnamed;

import java.io.IOException;

/** A load failed with error; wasCanceled tells whether it was then canceled. */
public final class ErrorEvent implements ListenerEvent {
    public final LoadEventDispatcher dispatcher;
    public final LoadTaskInfo info;
    public final MediaLoadRecord record;
    public final IOException error;
    public final boolean wasCanceled;

    public ErrorEvent(LoadEventDispatcher dispatcher, LoadTaskInfo info, MediaLoadRecord record,
                      IOException error, boolean wasCanceled) {
        this.dispatcher = dispatcher;
        this.info = info;
        this.record = record;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).onLoadError(dispatcher.index, dispatcher.source, info, record, error, wasCanceled);
    }
}
