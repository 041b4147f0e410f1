/*
 * Base coroutine that acts as its own Job, continuation and scope. The constructor links it under
 * the Job found in the given context and exposes that context plus itself. Results arrive through
 * resumeWith and are wrapped by consume into a state for makeCompletion. resumeWithValue routes an
 * outcome to the onCompleted or onCancelled hooks, which are empty here for subclasses to
 * override. startWithMode launches a suspend block with this task as its completion, according to
 * a CoroutineStart.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CoroutineTask extends CancellableJob implements StateHandler, CoroutineScope {
  public final CoroutineContext context;

  public CoroutineTask(final CoroutineContext coroutineContext, final boolean b) {
    super(b);
    // The context's Job element is linked as the parent.
    // This happens before this.context is derived from the given context.
    this.initParentJob((Job) coroutineContext.get(Job.Key));
    this.context = coroutineContext.plus(this);
  }

  @Override
  public final String describeCancellation() {
    // Example: a subclass named LoadTask yields "LoadTask was cancelled".
    return this.getClass().getSimpleName().concat(" was cancelled");
  }

  @Override
  public final void cancelParent(final Throwable failure) {
    // Failures are reported through CoroutineLauncher.handleException with this task's full
    // context.
    CoroutineLauncher.handleException(this.context, failure);
  }

  @Override
  public String nameString() {
    return super.nameString();
  }

  @Override
  public final void resumeWithValue(final Object o) {
    // A CompletedExceptionally goes to onCancelled with its handled flag. Any other value counts
    // as success.
    if (o instanceof CompletedExceptionally) {
      final CompletedExceptionally handledFailure = (CompletedExceptionally) o;
      this.onCancelled(handledFailure.cause, handledFailure.getHandled());
    }
    else {
      this.onCompleted(o);
    }
  }

  @Override
  public final CoroutineContext getFormat() {
    return this.context;
  }

  @Override
  public final void consume(final Object o) {
    // A failed result is wrapped as CompletedExceptionally(cause, false). COMPLETING_WAITING_CHILDREN
    // means completion is not final yet, so finishWith is skipped.
    final Throwable exceptionOrNull = RawResults.exceptionOf(o);
    Object o2 = o;
    if (exceptionOrNull != null) {
      o2 = new CompletedExceptionally(exceptionOrNull, false);
    }
    final Object state = this.makeCompletion(o2);
    if (state == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
      return;
    }
    this.finishWith(state);
  }

  public void onCancelled(final Throwable t, final boolean b) {
  }

  public void onCompleted(final Object o) {
  }

  @Override
  public final CoroutineContext getContext() {
    return this.context;
  }

  @Override
  public final void resumeWith(final Object o) {
    // Completion of the body funnels into consume, which startWithMode's failure paths also use.
    consume(o);
  }

  @Override
  public final CoroutineContext getCoroutineContext() {
    return this.context;
  }

  public final void startWithMode(final CoroutineStart startMode, final CoroutineTask coroutineTask, final SuspendFunction2 suspendFunction2) {
    try {
      // Branches on the start mode's ordinal: 0 cancellable, 1 lazy, 2 atomic, 3 undispatched
      final int ordinal = startMode.ordinal();
      final Unit unit = Unit.INSTANCE;
      if (ordinal != 0) {
        if (ordinal != 1) {
          if (ordinal != 2) {
            if (ordinal != 3) {
              // Any ordinal beyond the four known start modes ends here.
              Preconditions.fail();
              return;
            }
            Object invoke;
            try {
              final CoroutineContext context = this.context;
              // Thread context elements are entered around the direct call and restored in
              // finally, even when the call throws.
              final Object threadContextElements = ScopeProvider.enterScope(context, null);
              try {
                CursorUtil.validateArity(2, suspendFunction2);
                invoke = suspendFunction2.invoke(coroutineTask, this);
              }
              finally {
                ScopeProvider.exitScope(context, threadContextElements);
              }
            }
            catch (Throwable t) {
              // A WrappedException is unwrapped, so its cause rather than the wrapper becomes the
              // failure.
              final Throwable cause = t instanceof WrappedException ? ((WrappedException) t).cause : t;
              // In undispatched mode a throw completes this task as failed and is not rethrown.
              this.consume(RawResults.failure(cause));
              return;
            }
            // A return that did not suspend completes the task at once. COROUTINE_SUSPENDED leaves
            // completion to the later resume.
            if (invoke != CoroutineSingletons.COROUTINE_SUSPENDED) {
              this.consume(invoke);
              return;
            }
          } else {
            // Atomic start resumes through the interceptor without a cancellation check.
            IntrinsicsKt.intercepted(((ContinuationBase) suspendFunction2).create(this, (Object) coroutineTask)).resumeWith(unit);
          }
        }
        // Reached in three cases: lazy start without running the block, atomic start after the
        // intercepted resume, and undispatched start when the block suspended.
        return;
      }
      try {
        // Default start dispatches through resumeCancellableWith, which can observe cancellation
        // before the block runs.
        DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(((ContinuationBase) suspendFunction2).create(this, (Object) coroutineTask)), unit, null);
        return;
      }
      catch (Throwable t) {
        Throwable cause = t;
        if (cause instanceof WrappedException) {
          cause = ((WrappedException) cause).cause;
        }
        // Here the failure is both recorded in this task and rethrown to the caller, unlike the
        // undispatched path.
        this.consume(RawResults.failure(cause));
        throw cause;
      }
    }
    catch (Throwable thrown) {
      // Rethrows checked and unchecked throwables alike, without wrapping.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
