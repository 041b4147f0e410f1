/*
 * Delivers events to a set of listeners on one owning thread, in the order they were queued.
 * queueEvent snapshots the current listeners into a pending event, flushEvents moves every queued
 * event to the run queue and drains it, and sendEvent does both. A flush started from inside a
 * running listener only appends its events; the outer drain runs them afterwards, so nested events
 * never jump ahead. release marks each holder released, hands any pending flags to the event
 * callback and empties the set; later addListener calls are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerQueue {

    // Guards the released flag against listeners added from other threads
    public final Object lock;
    public final EventCallback eventListener;
    /**
     * Holds ListenerHolder entries; the copy-on-write set lets release iterate while other threads
     * add.
     */
    public final CopyOnWriteArraySet listeners;
    public final ArrayDeque pendingRunnables;
    public final ArrayDeque queuedEvents;
    public final Thread playbackThread;
    public final HandlerWrapper handlerWrapper;
    public final boolean enforceThread;
    public boolean released;

    public ListenerQueue(CopyOnWriteArraySet listeners,
                         Looper looper,
                         Thread playbackLooper,
                         HandlerFactory handlerFactory,
                         EventCallback callback, boolean enforceThread) {
        this.playbackThread = playbackLooper;
        this.listeners = listeners;
        this.eventListener = callback;
        lock = new Object();
        pendingRunnables = new ArrayDeque<>();
        queuedEvents = new ArrayDeque<>();
        // A handler exists only when a looper, a handler factory and a callback are all given;
        // flushEvents relies on this whenever the callback is non-null.
        if (looper != null && handlerFactory != null && callback != null) {
            handlerWrapper = handlerFactory.createHandler(looper, new MessageDispatcher(this, (byte) 0));
        } else {
            handlerWrapper = null;
        }
        this.enforceThread = enforceThread;
    }

    /**
     * No looper or callback, so no handler messages are sent; the owning-thread check stays on.
     */
    public ListenerQueue(Thread playbackLooper) {
        this(new CopyOnWriteArraySet<>(), null, playbackLooper, null, null, true);
    }

    public final void addListener(Object listener) {
        // Throws on a null listener before the lock is taken.
        listener.getClass();

        synchronized (lock) {
            if (released) return;
            listeners.add(new ListenerHolder(listener));
        }
    }

    public final void release() {
        boolean ok = enforceThread;
        if (ok) Checks.checkState(Thread.currentThread() == playbackThread);

        synchronized (lock) {
            released = true;
        }
        for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) listeners) {
            EventCallback callback = this.eventListener;
            holder.released = true;
            if (callback != null && holder.pending) {
                holder.pending = false;
                callback.invoke(holder.listener, holder.flags.build());
            }
        }
        listeners.clear();
    }

    public final void queueEvent(int i, QueuedEvent invoker) {
        if (enforceThread) Checks.checkState(Thread.currentThread() == playbackThread);

        // The copy is taken now, so listeners added before the flush do not receive this event.
        CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>(this.listeners);

        PendingEvent pendingEvent = new PendingEvent(listeners, i, invoker);
        queuedEvents.add(pendingEvent);
    }

    public final void flushEvents() {
        if (enforceThread) Checks.checkState(Thread.currentThread() == playbackThread);

        if (queuedEvents.isEmpty()) return;

        if (eventListener != null) {
            HandlerWrapper handlerWrapper = this.handlerWrapper;
            handlerWrapper.getClass();
            Handler handler = handlerWrapper.handler;
            // At most one message 1 waits at a time, and it goes to the front of the handler
            // queue.
            if (!handler.hasMessages(1)) {
                MessageWrapper msgRef = handlerWrapper.obtainMessage(1);
                Message m = msgRef.message;
                m.getClass();
                handler.sendMessageAtFrontOfQueue(m);
                msgRef.recycle();
            }
        }

        ArrayDeque pendingRunnables = this.pendingRunnables;
        // A non-empty run queue means a drain is already in progress further up the stack, so the
        // new events are left for it.
        boolean isIdle = pendingRunnables.isEmpty();
        pendingRunnables.addAll(queuedEvents);
        queuedEvents.clear();
        if (!isIdle) return;

        while (!pendingRunnables.isEmpty()) {
            ((Runnable) pendingRunnables.peekFirst()).run();
            pendingRunnables.removeFirst();
        }
    }

    public final void sendEvent(int i, QueuedEvent invoker) {
        queueEvent(i, invoker);
        flushEvents();
    }
}
