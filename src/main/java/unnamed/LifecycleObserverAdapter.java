/*
 * Adapts one target object to LifecycleEventObserver, so a lifecycle can deliver every event
 * through onStateChanged. The constructors fix kind, target and info once, and onStateChanged
 * branches on kind at each call. In the one-argument form, info is the ObserverInfo that
 * ClassInfoCache holds for the target's class. Each event then runs that event's handlers first
 * and the ON_ANY handlers second.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.List;

/**
 * Dispatches lifecycle events to target in one of three ways chosen by kind. Kind 0 calls the
 * DefaultLifecycleObserver callbacks, kind 1 acts only on ON_START, and any other value (the
 * one-argument constructor uses 2) invokes handlers from an ObserverInfo.
 */
public final class LifecycleObserverAdapter implements LifecycleEventObserver {
    // selects which of the three adapter behaviours this instance has
    public final byte kind;
    public final Object target;
    public final Object info;

    public LifecycleObserverAdapter(Object obj) {
        kind = 2;
        this.target = obj;
        ClassInfoCache classInfoCache = ClassInfoCache.INSTANCE;
        Class<?> cls = obj.getClass();
        ObserverInfo obsInfos = (ObserverInfo) classInfoCache.infos.get(cls);
        // Reuses the ObserverInfo already in the cache map for the target's runtime class, and
        // calls createInfo only when the map has none.
        this.info = obsInfos == null ? classInfoCache.createInfo(cls, null) : obsInfos;
    }

    /**
     * The type of info must fit the kind: a LifecycleEventObserver or null for 0, a StateHolder
     * for 1, an ObserverInfo otherwise; a mismatch surfaces as a ClassCastException at the first
     * event.
     */
    public LifecycleObserverAdapter(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        this.target = obj;
        this.info = obj2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
            case 0:
                DefaultLifecycleObserver fullLifecycleObserver = (DefaultLifecycleObserver) target;
                switch (event) {
                    case ON_CREATE:
                        fullLifecycleObserver.onCreate(source);
                        break;
                    case ON_START:
                        fullLifecycleObserver.onStart(source);
                        break;
                    case ON_RESUME:
                        fullLifecycleObserver.onResume(source);
                        break;
                    case ON_PAUSE:
                        fullLifecycleObserver.onPause(source);
                        break;
                    case ON_STOP:
                        fullLifecycleObserver.onStop(source);
                        break;
                    case ON_DESTROY:
                        fullLifecycleObserver.onDestroy(source);
                        break;
                    case ON_ANY:
                        // ON_ANY is only a handler key and is never delivered; this branch fails,
                        // and the return skips forwarding to info.
                        Preconditions.fail("ON_ANY must not been send by anybody");
                        return;
                    default:
                        Preconditions.unreachable();
                        return;
                }
                // The typed callback runs first, and then the same event is passed to info, when
                // it is present, as a generic observer.
                LifecycleEventObserver lifecycleEventObserver = (LifecycleEventObserver) info;
                if (lifecycleEventObserver != null) {
                    lifecycleEventObserver.onStateChanged(source, event);
                    return;
                }
                return;
            case 1:
                // Every event other than ON_START is ignored; on ON_START, this adapter is
                // registered with the target before info is flushed.
                if (event == Lifecycle.Event.ON_START) {
                    ((ServiceHandlerHolder) this.target).register(this);
                    ((StateHolder) this.info).flush();
                    return;
                }
                return;
            default:
                HashMap handlers = ((ObserverInfo) info).handlers;
                ObserverInfo.dispatch((List) handlers.get(event), source, event, target);
                ObserverInfo.dispatch((List) handlers.get(Lifecycle.Event.ON_ANY), source, event, target);
                return;
        }
    }
}
