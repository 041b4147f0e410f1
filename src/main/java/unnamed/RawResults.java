package unnamed;

import kotlin.Result;
import kotlin.ResultKt;

/** Kotlin's unboxed Result form as hand-written coroutine bodies pass it. */
public final class RawResults {
    private RawResults() {
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** The failure a raw result carries, or null for a value. */
    public static Throwable exceptionOf(Object raw) {
        return raw instanceof Result.Failure ? ((Result.Failure) raw).exception : null;
    }
}
