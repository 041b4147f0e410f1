package unnamed

import androidx.lifecycle.Lifecycle

/** Moves [registry] to [event] once, however often it is run. */
class mo1(private val registry: ob1, private val event: Lifecycle.Event) : Runnable {
    private var dispatched = false

    override fun run() {
        if (!dispatched) {
            registry.handleLifecycleEvent(event)
            dispatched = true
        }
    }
}

/** The twilight state a location lookup caches (nothing reads it yet). */
class gw2
