package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A broadcast receiver by kind: 4 works out the network type again for its ExecutorOwner on each connectivity change. */
public final class MultiReceiver extends BroadcastReceiver {
    public final Object target;
    public final byte kind;

    public MultiReceiver(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 4) {
            ((ExecutorOwner) target).executor.execute(new PendingRunnable(this, context, (byte) 27));
        }
    }
}
