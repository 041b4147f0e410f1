/*
 * Adapts one of three handler types to CancelHandler, and the kind byte fixed at construction
 * picks the behaviour: 0 cancels a ScheduledFuture, 1 forwards the cause to a Transformer, and any
 * other value disposes a DisposableHandle.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.DisposableHandle;

public final class CancelHandlerWrapper implements CancelHandler {
    public final byte kind;
    public final Object handler;

    public CancelHandlerWrapper(Object obj, byte b) {
        this.kind = b;
        this.handler = obj;
    }

    @Override // unnamed.CancelHandler
    public final void invoke(Throwable cause) {
        switch (this.kind) {
            // cancel(false) does not interrupt a task that is already running. This branch and the
            // dispose branch ignore the cause.
            case 0:
                ((ScheduledFuture) this.handler).cancel(false);
                return;
            case 1:
                ((Transformer) this.handler).invoke(cause);
                return;
            default:
                ((DisposableHandle) this.handler).dispose();
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) this.handler) + ']';
            case 1:
                // The user-supplied form shows the handler's simple class name with this wrapper's
                // hex address, not the handler's own toString.
                return "CancelHandler.UserSupplied[" + ((Transformer) this.handler).getClass().getSimpleName() + '@' + g20.hexAddress(this) + ']';
            default:
                return "DisposeOnCancel[" + ((DisposableHandle) this.handler) + ']';
        }
    }
}
