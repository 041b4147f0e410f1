/*
 * Runs one of two actions on the mq0 in b, chosen by a. Kind 0 calls a() on the fh2 in b0.i,
 * passes the fragment to zg2.b, then gives b0.N the "registryState" bundle from the fragment's i,
 * or null when i is null. Other kinds copy B.u into X.i and call a() on each mu in X.h.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArraySet;

public final class hq0 extends lq0
{
	public final byte a;
	public final mq0 b;
	
	public hq0(final mq0 fragment, final byte kind) {
		super();
		this.a = kind;
		this.b = fragment;
	}


	@Override
	public final void a() {
		switch (a) {
			case 0: {
				final mq0 mFragment = this.b;
				((fh2)mFragment.b0.i).a();
				zg2.b(mFragment);
				final Bundle i = mFragment.i;

				Bundle bundle = null;

				if (i != null) {
					bundle = i.getBundle("registryState");
				}
				mFragment.b0.N(bundle);
				break;
			}
			default: {
				final mq0 mFragment2 = this.b;
				final tx mOnBackPressedDispatcher = mFragment2.X;
				mOnBackPressedDispatcher.i = mFragment2.B.u;
				for (final mu mu : (CopyOnWriteArraySet<mu>)mOnBackPressedDispatcher.h) {
					mu.a();
				}
			}
		}
	}
}
