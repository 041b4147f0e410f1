package unnamed;

import android.util.Log;

import kotlin.NoWhenBranchMatchedException;

/** Failure helpers: a logged failure, and the branch after an exhaustive choice. */
public final class CoroutineErrors {
    private CoroutineErrors() {
    }

    public static void reportFailure(String message) {
        Log.w("FileProvider", message);
    }

    public static void unexpectedBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
