package unnamed;

import kotlin.coroutines.Continuation;

/** The continuation a suspended call resumes when it completes. */
public interface Completion extends Continuation<Object> {
}
