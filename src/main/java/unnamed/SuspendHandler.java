package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend function taking only its continuation; HandlerContinuation resumes it. */
public interface SuspendHandler {
    Object handle(Continuation<?> continuation);
}
