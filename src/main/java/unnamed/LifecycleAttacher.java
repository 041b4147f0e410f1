/*
 * Attaches once to a lifecycle owner, registers itself as an observer and passes the registry's
 * handle to the state holder under tag; on ON_DESTROY it clears the flag and unregisters, so it
 * can attach again.
 */
package unnamed;

public final class LifecycleAttacher implements jb1, AutoCloseable {
    public boolean attached;
    public final String tag;
    public final wg2 registry;

    public LifecycleAttacher(String str, wg2 registry) {
        this.tag = str;
        this.registry = registry;
    }

    public final void attach(vp0 stateHolder, ob1 lifecycleOwner) {
        stateHolder.getClass();
        lifecycleOwner.getClass();
        // A second attach while attached calls rd0.m with a message and returns, with no second
        // observer registered.
        if (this.attached) {
            rd0.m("Already attached to lifecycleOwner");
            return;
        }
        this.attached = true;
        lifecycleOwner.a(this);
        lu handle = (lu) this.registry.a.l;
        stateHolder.P(this.tag, handle);
    }

    @Override
    public final void close() {
    }

    @Override
    public final void g(lb1 lifecycleOwner, androidx.lifecycle.Lifecycle.Event event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            this.attached = false;
            lifecycleOwner.h().f(this);
        }
    }
}
