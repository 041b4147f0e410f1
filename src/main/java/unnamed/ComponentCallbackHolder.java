/*
 * Holds a weak reference to an image loader plus two callback objects built for it, and detaches
 * those callbacks from a stored context when released. A second constructor fills the same five
 * fields directly from the values it is given.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ComponentCallbackHolder
{
	/**
	 * A WeakReference, so this holder does not keep the loader reachable.
	 */
	public final Object ref;	
	public final Object contextCallbacks;
	public final Object componentCallbacks;
	public Object context;
	public boolean released;
	
	public ComponentCallbackHolder(c82 imageLoader) {
		this.ref = new WeakReference<>(imageLoader);
		this.contextCallbacks = new y6(this, imageLoader);
		this.componentCallbacks = new z6(this);
	}

	/**
	 * Runs its body at most once: the released flag is checked and set under the instance lock.
	 * When a context is stored, it is passed to the first callback's b method and the second
	 * callback is unregistered from it. The loader reference is cleared in both cases.
	 */
	public synchronized void release()
	{
		if (released) {
			return;
		}
		released = true;
		Context ctx = (Context) this.context;
		if (ctx != null) {
			y6 callbacks = (y6) this.contextCallbacks;
			callbacks.b(ctx);
			ctx.unregisterComponentCallbacks((z6) this.componentCallbacks);
		}
		((WeakReference) this.ref).clear();
	}
	
	public static final nn0 placeholder = new nn0(0);

	public ComponentCallbackHolder(il0 ref, MediaRequest contextCallbacks, c13 componentCallbacks, StreamResolver resolver, boolean released)
	{
		this.ref = ref;
		this.contextCallbacks = contextCallbacks;
		this.componentCallbacks = componentCallbacks;
		this.context = resolver;
		this.released = released;
	}
}
