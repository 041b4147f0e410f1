/*
 * Reports media load events to registered listeners. Each notify method packs its arguments into a
 * MediaLoadRecord, converting start and end times from microseconds to milliseconds, wraps it in
 * an event object and passes it to dispatchEvent. dispatchEvent posts the event to each listener
 * through that listener's handler. The short variants fill in defaults (track type -1, no request,
 * reason 0, no payload) and a fixed time constant, then call the detailed variant.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoadEventDispatcher
{
    /**
     * index and source are kept for the event objects, which receive this dispatcher.
     */
    public LoadEventDispatcher(CopyOnWriteArrayList copyOnWriteArrayList, int index, EventSource source) {
        this.listeners = copyOnWriteArrayList;
        this.index = index;
        this.source = source;
    }

    public final CopyOnWriteArrayList listeners;
    public final int index;
    public final EventSource source;

    public final void dispatchEvent(ListenerEvent listenerEvent) {
        // Each listener gets its own runnable, run or posted through its own handler, so listeners
        // may be called on different threads.
        for (ListenerAndHandler listenerHolder : (CopyOnWriteArrayList<ListenerAndHandler>) this.listeners) {
            EventListener eventListener = listenerHolder.listener;
            BinarySearchUtil.postOrRun(listenerHolder.handler, new PendingRunnable(listenerEvent, eventListener, (byte) 25));
        }
    }

    public final void notifyLoadStarted(int trackType, MediaRequest request, int reason, Object payload, long time) {
        // Started loads use data type 1, and the end time constant is passed as it is rather than
        // converted.
        MediaLoadRecord loadRecord = new MediaLoadRecord(1, trackType, request, reason, payload, BinarySearchUtil.usToMs(time), -9223372036854775807L);
        dispatchEvent(new StartedEvent(this, loadRecord, (byte) 4));
    }

    public final void notifyLoadCompleted(LoadTaskInfo loadInfo, int dataType) {
        notifyLoadCompletedDetailed(loadInfo, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    public final void notifyLoadCompletedDetailed(LoadTaskInfo loadInfo, int dataType, int trackType, MediaRequest request, int reason, Object payload, long startTime, long endTime) {
        MediaLoadRecord loadRecord = new MediaLoadRecord(dataType, trackType, request, reason, payload, BinarySearchUtil.usToMs(startTime), BinarySearchUtil.usToMs(endTime));
        // Completed and canceled loads share one event class; tag 1 marks completion and tag 0
        // marks cancellation.
        dispatchEvent(new CompletedEvent(this, loadInfo, loadRecord, (byte) 1));
    }

    public final void notifyLoadCanceled(LoadTaskInfo loadInfo, int dataType) {
        notifyLoadCanceledDetailed(loadInfo, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    public final void notifyLoadCanceledDetailed(LoadTaskInfo loadInfo, int dataType, int trackType, MediaRequest request, int reason, Object payload, long startTime, long endTime) {
        MediaLoadRecord loadRecord = new MediaLoadRecord(dataType, trackType, request, reason, payload, BinarySearchUtil.usToMs(startTime), BinarySearchUtil.usToMs(endTime));
        dispatchEvent(new CompletedEvent(this, loadInfo, loadRecord, (byte) 0));
    }

    public final void notifyLoadError(LoadTaskInfo loadInfo, int dataType, int trackType, MediaRequest request, int reason, Object payload, long startTime, long endTime, IOException iOException, boolean z) {
        MediaLoadRecord loadRecord = new MediaLoadRecord(dataType, trackType, request, reason, payload, BinarySearchUtil.usToMs(startTime), BinarySearchUtil.usToMs(endTime));
        dispatchEvent(new ErrorEvent(this, loadInfo, loadRecord, iOException, z));
    }

    public final void notifyLoadErrorSimple(LoadTaskInfo loadInfo, int dataType, IOException iOException, boolean z) {
        notifyLoadError(loadInfo, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, iOException, z);
    }

    public final void notifyUpstreamDiscarded(LoadTaskInfo loadInfo, int dataType, int count) {
        // Discarded upstream data goes through notifyLoadEvent, carrying the count into a
        // DiscardedEvent.
        notifyLoadEvent(loadInfo, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, count);
    }

    public final void notifyLoadEvent(LoadTaskInfo loadInfo, int dataType, int trackType, MediaRequest request, int reason, Object payload, long startTime, long endTime, int count) {
        MediaLoadRecord loadRecord = new MediaLoadRecord(dataType, trackType, request, reason, payload, BinarySearchUtil.usToMs(startTime), BinarySearchUtil.usToMs(endTime));
        dispatchEvent(new DiscardedEvent(this, loadInfo, loadRecord, count));
    }

    public final void notifyMediaPeriodEvent(int trackType, long startTime, long endTime) {
        // Uses a fixed data type 1 and reason 3, with no request or payload.
        MediaLoadRecord loadRecord = new MediaLoadRecord(1, trackType, null, 3, null, BinarySearchUtil.usToMs(startTime), BinarySearchUtil.usToMs(endTime));
        EventSource source = this.source;
        // Throws if no source was given, before anything is dispatched.
        source.getClass();
        dispatchEvent(new ProgressUpdateRequest(this, source, loadRecord, (byte) 3));
    }
}
