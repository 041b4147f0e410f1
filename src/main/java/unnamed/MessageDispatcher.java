/*
 * Handler callback whose behaviour is fixed by the what byte given at construction. Kind 0 treats
 * the target as a ListenerQueue and flushes each holder's pending batch of flags to its listener.
 * Every other kind treats the target as a CallbackRouter and runs one of four callbacks, chosen by
 * the message's what code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.FlagSet;

import java.util.concurrent.CopyOnWriteArraySet;

public final class MessageDispatcher implements Handler.Callback {
    public final byte what;
    public final Object target;

    public MessageDispatcher(Object target, byte what) {
        this.what = what;
        this.target = target;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        byte kind = this.what;
        boolean handled = false;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ListenerQueue listenerQueue = (ListenerQueue) obj;
                EventCallback eventSink = listenerQueue.eventListener;
                eventSink.getClass();
                for (ListenerHolder listenerHolder : (CopyOnWriteArraySet<ListenerHolder>) listenerQueue.listeners) {
                    // Released holders and holders with nothing pending are skipped, but the
                    // requeue check below still runs for them.
                    if (!listenerHolder.released && listenerHolder.pending) {
                        // The batch is taken and `flags`/`pending` are reset before dispatch, so
                        // anything queued during the listener call starts a new batch.
                        FlagSet event = listenerHolder.flags.build();
                        listenerHolder.flags = new FlagSet.Builder();
                        listenerHolder.pending = false;
                        eventSink.invoke(listenerHolder.listener, event);
                    }
                    HandlerWrapper handlerWrapper = listenerQueue.handlerWrapper;
                    handlerWrapper.getClass();
                    // Stops early once message 1 is queued again; holders not yet visited stay
                    // pending for a later pass.
                    if (handlerWrapper.handler.hasMessages(1)) {
                        break;
                    }
                }
                // Kind 0 always reports the message as handled, even when it stops early.
                return true;
            default:
                CallbackRouter callbackRouter = (CallbackRouter) obj;
                // Codes 1 to 4 go to the ready, seek, error and completion callbacks, in that
                // order.
                switch (msg.what) {
                    case 1:
                        ((ReadyCallback) callbackRouter.readyCallback).run();
                        handled = true;
                        break;
                    case 2:
                        ((SeekCallback) callbackRouter.seekCallback).run();
                        handled = true;
                        break;
                    case 3:
                        ((ErrorCallback) callbackRouter.errorCallback).run();
                        handled = true;
                        break;
                    case 4:
                        ((CompletionCallback) callbackRouter.completionCallback).run();
                        handled = true;
                        break;
                }
                // Unknown codes return false, so the Handler falls through to its own
                // handleMessage.
                return handled;
        }
    }
}
