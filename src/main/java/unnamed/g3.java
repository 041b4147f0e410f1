package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import java.io.Closeable;

/** State and argument checks, a colour lookup and closing after a failure. */
public final class g3 {
    private g3() {
    }

    /** Throws IllegalStateException when the state does not hold. */
    public static void A(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Throws IllegalArgumentException when the argument does not hold. */
    public static void j(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IndexOutOfBoundsException unless 0 <= start <= end <= size. */
    public static void w(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
        }
    }

    public static ColorStateList U(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    /** Closes the resource; a failure to close is added to cause when there is one. */
    public static void C(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    /** Waits for the deferred's value, for a Java frame (SuspendResultContinuation) that passes its continuation. */
    public static Object s0(kotlinx.coroutines.Deferred deferred, kotlin.coroutines.Continuation continuation) {
        return FrameResumeKt.resumeOrStart(continuation, c -> deferred.await(c));
    }

    /** Runs block in a coroutine on context and gives a future of its result. */
    public static qm b0(kotlin.coroutines.CoroutineContext context, java.util.concurrent.Callable block) {
        qm future = new qm();
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> {
                    try {
                        future.i.future.complete(block.call());
                    } catch (Throwable error) {
                        future.i.future.completeExceptionally(error);
                    }
                    return kotlin.Unit.INSTANCE;
                });
        return future;
    }
}
