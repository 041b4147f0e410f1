package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

/**
 * Kind 3: media upstream of the playback position was discarded, for a source's listeners.
 * Kind 2: resolves a future by running block on executor, tagged with the given label.
 */
public final class ProgressUpdateRequest implements ListenerEvent, CallbackToFutureAdapter.Resolver<Object> {
    public final Object owner;
    public final Object source;
    public final Object value;
    public final byte kind;

    public ProgressUpdateRequest(Object owner, Object source, Object value, byte kind) {
        this.owner = owner;
        this.source = source;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).onUpstreamDiscarded(
                ((LoadEventDispatcher) owner).index, (EventSource) source, (MediaLoadRecord) value);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        ((Executor) owner).execute(() -> {
            try {
                completer.set(((Function0) value).invoke());
            } catch (Throwable t) {
                completer.setException(t);
            }
        });
        return source;
    }
}
