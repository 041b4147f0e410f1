/*
 * Observes a lifecycle and, on any event that finds the registry at DESTROYED, stops observing and
 * cancels the job of its coroutine context. Being the coroutine scope itself, coroutines launched
 * in it end with the lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

/** A coroutine scope tied to a lifecycle: destroying the lifecycle cancels the scope's job. */
public final class LifecycleWatcher implements LifecycleEventObserver, CoroutineScope {
    public final ServiceHandlerHolder registry;
    public final CoroutineContext coroutineContext;

    public LifecycleWatcher(ServiceHandlerHolder registry, CoroutineContext coroutineContext) {
        this.registry = registry;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // DESTROYED is the lowest state, so at most zero means destroyed; the registry's state is
        // read, not the event received.
        if (registry.getCurrentState().compareTo(Lifecycle.State.DESTROYED) <= 0) {
            registry.removeObserver(this);
            JobKt.cancel(coroutineContext, null);
        }
    }
}
