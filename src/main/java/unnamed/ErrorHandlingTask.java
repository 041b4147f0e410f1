/*
 * Coroutine task that passes each job exception, with its context, to
 * CoroutineLauncher.handleException and then returns true.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public class ErrorHandlingTask extends CoroutineTask {
    @Override
    public final boolean handleJobException(Throwable cause) {
        CoroutineLauncher.handleException(context, cause);
        return true;
    }

    public ErrorHandlingTask(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }
}
