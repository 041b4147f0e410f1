/*
 * Base flow provider whose matches result combines the subclass's matchesSpec check with
 * shouldDisplay over the source's current value. createFlow returns a channel flow built from a
 * SuspendTask2 bound to this instance.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

import android.os.Build;

public abstract class ProfileSession implements FlowProvider {
    public final FlowSource source;

    public ProfileSession(FlowSource source) {
        this.source = source;
    }

    @Override
    public final ChannelFlow createFlow(WorkerTag workerTag) {
        workerTag.getClass();
        SuspendTask2 entity = new SuspendTask2(this, null, (byte) 0);
        BufferOverflow dispatcherCoroutine = BufferOverflow.SUSPEND;
        return new ChannelFlow(entity, EmptyCoroutineContext.INSTANCE, -2, dispatcherCoroutine);
    }

    @Override
    public final boolean matches(WorkSpec state) {
        return this.matchesSpec(state) && this.shouldDisplay(source.current());
    }

    public int priority() {
        return 7;
    }

    public int reason() {
        return priority();
    }

    public boolean shouldDisplay(Object value) {
        ProfileState state = (ProfileState)value;
        state.getClass();
        boolean boolHidden = state.hidden;
        boolean boolPinned = state.active;
        // Below API 26 the pinned flag is not consulted. The state is displayed when it is not
        // active, or when it is hidden.
        if (Build.VERSION.SDK_INT < 26) {
            Logger4.getDefault().getClass();
            return !boolPinned || boolHidden;
        }
        // From API 26 on, only a state that is active, pinned and not hidden is kept from display.
        if (!boolPinned || !state.pinned || boolHidden) {
            return true;
        }
        return false;
    }
}
