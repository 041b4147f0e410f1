package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    /** launch with Kotlin's default arguments: bit 0 of defaults drops the context, bit 1 the start mode. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int defaults) {
        return BuildersKt.launch(scope,
                (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (defaults & 2) != 0 ? CoroutineStart.DEFAULT : start,
                block);
    }

    /** The same launch for a block Kotlin types as a suspend function: compiled, it is the Function2 above. */
    @SuppressWarnings("unchecked")
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Object block, int defaults) {
        return launch(scope, context, start, (Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?>) block, defaults);
    }

    /** launch in a scope of scopeContext, with context added and the given start mode. */
    @SuppressWarnings("unchecked")
    public static Job startCoroutine(CoroutineContext scopeContext, CoroutineContext context, CoroutineStart start, Object block) {
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(scopeContext), context, start,
                (Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?>) block);
    }

    public static ReadOnlyState asReadOnly(StateFlowHolder state) {
        return new ReadOnlyState(state);
    }

    /** The channel list a single previewed channel is played from: that channel alone. */
    public static <T> List<T> toPlaceholders(T element) {
        return listOf(element);
    }

    /** A list of the one file, under the short name. */
    public static List<java.io.File> I(java.io.File file) {
        return listOf(file);
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    public static void handleException(CoroutineContext context, Throwable cause) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, cause);
    }
}
