package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;

/** Runs a suspend task in a child scope of the caller, which resumes when the task and its children end. */
public final class SuspendRunner {
    public final Object run(Continuation continuation, Function2 task) {
        return CoroutineScopeKt.coroutineScope(task, continuation);
    }
}
