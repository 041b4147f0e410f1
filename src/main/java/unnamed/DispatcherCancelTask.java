/*
 * An OffsetTimeline bound to a TaskDispatcher that, on detach, hands itself to that dispatcher's
 * remove.
 */
package unnamed;

public final class DispatcherCancelTask extends OffsetTimeline {
    public final TaskDispatcher dispatcher;

    public DispatcherCancelTask(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void detach() {
        this.dispatcher.remove(this);
    }
}
