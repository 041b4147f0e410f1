/*
 * Two-argument suspend lambda whose behaviour is picked by _kind. captured holds the value bound
 * at construction, and receiver holds the first argument of each run. invoke makes a fresh copy
 * through create and runs that copy's invokeSuspend with Unit, so one instance can be started many
 * times without sharing receiver state. The kinds cover a value comparison, launching six child
 * coroutines for a guide screen or the main activity, deleting a stage from a store, running a
 * button action interruptibly, tying a lifecycle watcher to a scope, and running a suspend block
 * to completion on the caller's dispatcher. Any throwable from invokeSuspend leaves through
 * sneakyThrow unwrapped.
 */
package unnamed;

import com.fenrevel.player.ui.MainActivity;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.JobSupportKt;
import sun.misc.Unsafe;

public final class ScopedContinuation extends SuspendLambda implements SuspendFunction2 {
  /**
   * Selects the branch in invoke, create and invokeSuspend; values 0 to 5 have their own cases,
   * and anything else takes the default.
   */
  public final byte _kind;
  public final Object captured;
  /**
   * Set by create for most kinds; kind 2 sets it in its constructor instead.
   */
  public Object receiver;

  /**
   * Kind 2 binds both the publisher receiver and the stage up front.
   */
  public ScopedContinuation(final HomeScreenPublisher homeScreenPublisher, final RestoreStage restoreStage, final Continuation stateHandler) {
    super(2, stateHandler);
    this._kind = 2;
    this.receiver = homeScreenPublisher;
    this.captured = restoreStage;
  }

  @Override
  public final Object invoke(final Object o, final Object o2) {
    final Unit unit = Unit.INSTANCE;
    switch (this._kind) {
      case 0: {
        final StateValue stateValue = (StateValue) o;
        return ((ScopedContinuation) this.create((Continuation) o2, stateValue)).invokeSuspend(unit);
      }
      case 1: {
        final CoroutineScope coroutineScope = (CoroutineScope) o;
        ((ScopedContinuation) this.create((Continuation) o2, coroutineScope)).invokeSuspend(unit);
        return unit;
      }
      case 2: {
        final CoroutineScope coroutineScope = (CoroutineScope) o;
        return ((ScopedContinuation) this.create((Continuation) o2, coroutineScope)).invokeSuspend(unit);
      }
      case 3: {
        final CoroutineScope coroutineScope = (CoroutineScope) o;
        return ((ScopedContinuation) this.create((Continuation) o2, coroutineScope)).invokeSuspend(unit);
      }
      case 4: {
        final CoroutineScope coroutineScope = (CoroutineScope) o;
        ((ScopedContinuation) this.create((Continuation) o2, coroutineScope)).invokeSuspend(unit);
        return unit;
      }
      case 5: {
        final CoroutineScope coroutineScope = (CoroutineScope) o;
        ((ScopedContinuation) this.create((Continuation) o2, coroutineScope)).invokeSuspend(unit);
        return unit;
      }
      default: {
        final CoroutineScope coroutineScope = (CoroutineScope) o;
        return ((ScopedContinuation) this.create((Continuation) o2, coroutineScope)).invokeSuspend(unit);
      }
    }
  }

  @Override
  public final Continuation create(final Continuation stateHandler, final Object receiver) {
    final Object captured = this.captured;
    switch (this._kind) {
      case 0: {
        final ScopedContinuation scopedContinuation = new ScopedContinuation((StateValue) captured, stateHandler, (byte) 0);
        scopedContinuation.receiver = receiver;
        return scopedContinuation;
      }
      case 1: {
        final ScopedContinuation scopedContinuation = new ScopedContinuation((GuideFragment) captured, stateHandler, (byte) 1);
        scopedContinuation.receiver = receiver;
        return scopedContinuation;
      }
      case 2:
        // Kind 2 keeps this instance's publisher and ignores the receiver argument.
        return new ScopedContinuation((HomeScreenPublisher) this.receiver, (RestoreStage) captured, stateHandler);
      case 3: {
        final ScopedContinuation scopedContinuation = new ScopedContinuation((ButtonAction) captured, stateHandler, (byte) 3);
        scopedContinuation.receiver = receiver;
        return scopedContinuation;
      }
      case 4: {
        final ScopedContinuation scopedContinuation = new ScopedContinuation((LifecycleWatcher) captured, stateHandler, (byte) 4);
        scopedContinuation.receiver = receiver;
        return scopedContinuation;
      }
      case 5: {
        final ScopedContinuation scopedContinuation = new ScopedContinuation((MainActivity) captured, stateHandler, (byte) 5);
        scopedContinuation.receiver = receiver;
        return scopedContinuation;
      }
      default: {
        final ScopedContinuation scopedContinuation = new ScopedContinuation((SuspendFunction2) captured, stateHandler, (byte) 6);
        scopedContinuation.receiver = receiver;
        return scopedContinuation;
      }
    }
  }

  @Override
  public final Object invokeSuspend(final Object o) {
    try {
      final Unit unit = Unit.INSTANCE;
      Object result = null;
      final Object captured = this.captured;
      switch (this._kind) {
        case 0: {
          // Each branch first rethrows if the resume value is a failed Result.
          ResultKt.throwOnFailure(o);
          final StateValue stateValue = (StateValue) this.receiver;
          // Example: a receiver BoxedValue of 3 against a captured value of 5 gives true. A
          // receiver that is not a BoxedValue gives false without reading captured.
          return stateValue instanceof BoxedValue && ((BoxedValue) stateValue).value <= ((BoxedValue) (StateValue) captured).value;
        }
        case 1: {
          final CoroutineScope coroutineScope4 = (CoroutineScope) this.receiver;
          ResultKt.throwOnFailure(o);
          final GuideFragment guideFragment = (GuideFragment) captured;
          // The six GuideCoroutine kinds 0 to 5 are launched in this scope one after another, and
          // the branch returns without waiting for them.
          CoroutineLauncher.launch(coroutineScope4, null, null, new GuideCoroutine(guideFragment, null, (byte) 0), 3);
          CoroutineLauncher.launch(coroutineScope4, null, null, new GuideCoroutine(guideFragment, null, (byte) 1), 3);
          CoroutineLauncher.launch(coroutineScope4, null, null, new GuideCoroutine(guideFragment, null, (byte) 2), 3);
          CoroutineLauncher.launch(coroutineScope4, null, null, new GuideCoroutine(guideFragment, null, (byte) 3), 3);
          CoroutineLauncher.launch(coroutineScope4, null, null, new GuideCoroutine(guideFragment, null, (byte) 4), 3);
          CoroutineLauncher.launch(coroutineScope4, null, null, new GuideCoroutine(guideFragment, null, (byte) 5), 3);
          return unit;
        }
        case 2: {
          ResultKt.throwOnFailure(o);
          return ((HomeScreenPublisher) this.receiver).store.deleteIfPresent((RestoreStage) captured) != null;
        }
        case 3: {
          final CoroutineScope coroutineScope3 = (CoroutineScope) this.receiver;
          ResultKt.throwOnFailure(o);
          final CoroutineContext context = coroutineScope3.getCoroutineContext();
          final ButtonAction buttonAction = (ButtonAction) captured;
          try {
            if (false) {
              throw (InterruptedException) null;
            }
            final InterruptState interruptState = new InterruptState();
            // The handler is registered with onCancelling and invokeImmediately both true, so it
            // also fires if the job is already cancelling.
            interruptState.cancelHandle = JobKt.getJob(context).invokeOnCompletion(true, true, interruptState);
            while (true) {
              final Unsafe unsafe = UnsafeHolder.unsafe;
              final long offset = InterruptState.STATE_OFFSET;
              // State 0 is claimed by a compare-and-swap that is retried until it succeeds. States
              // 2 and 3 also let the action run, and any other value goes to failInvalidState.
              final int current = unsafe.getIntVolatile(interruptState, offset);
              if (current != 0) {
                if (current != 2 && current != 3) {
                  InterruptState.failInvalidState(current);
                  throw null;
                }
              } else if (!unsafe.compareAndSwapInt(interruptState, offset, current, 0)) {
                continue;
              }
              try {
                return buttonAction.perform();
              }
              finally {
                // Interrupt handling is cleared after perform, whether perform returns or throws.
                interruptState.clearInterrupt();
              }
            }
          }
          catch (InterruptedException ex) {
            // An interruption while performing surfaces as a CancellationException that keeps the
            // InterruptedException as its cause.
            throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(ex);
          }
        }
        case 4: {
          ResultKt.throwOnFailure(o);
          final CoroutineScope coroutineScope2 = (CoroutineScope) this.receiver;
          final LifecycleWatcher lifecycleWatcher = (LifecycleWatcher) captured;
          final ServiceHandlerHolder registry = lifecycleWatcher.registry;
          // This relies on the declared order of LifecycleState. At INITIALIZED or later the
          // observer is added; earlier than that, the scope's job, if any, is cancelled.
          if (registry.state.compareTo(LifecycleState.INITIALIZED) >= 0) {
            registry.addObserver(lifecycleWatcher);
          } else {
            final Job job2 = (Job) coroutineScope2.getCoroutineContext().get(Job.Key);
            if (job2 != null) {
              job2.cancel(null);
            }
          }
          return unit;
        }
        case 5: {
          final CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
          ResultKt.throwOnFailure(o);
          final MainActivity mainActivity = (MainActivity) captured;
          CoroutineLauncher.launch(coroutineScope, null, null, new MainActivityActionsCoroutine(mainActivity, (byte) 0), 3);
          CoroutineLauncher.launch(coroutineScope, null, null, new MainActivityActionsCoroutine(mainActivity, (byte) 1), 3);
          CoroutineLauncher.launch(coroutineScope, null, null, new MainActivityActionsCoroutine(mainActivity, (byte) 2), 3);
          CoroutineLauncher.launch(coroutineScope, null, null, new MainActivityActionsCoroutine(mainActivity, (byte) 3), 3);
          CoroutineLauncher.launch(coroutineScope, null, null, new MainActivityActionsCoroutine(mainActivity, (byte) 4), 3);
          CoroutineLauncher.launch(coroutineScope, null, null, new MainActivityActionsCoroutine(mainActivity, (byte) 5), 3);
          return unit;
        }
        default: {
          ResultKt.throwOnFailure(o);
          // The interceptor element must be present and be a CoroutineDispatcher. getClass throws on null,
          // and the cast fails on any other type.
          final CoroutineContext.Element element = ((CoroutineScope) this.receiver).getCoroutineContext().get(kotlin.coroutines.ContinuationInterceptor.Key);
          element.getClass();
          final CoroutineDispatcher success = (CoroutineDispatcher) element;
          // A fresh Job with no parent tracks the task so this thread can wait on it.
          final JobSupport job = (JobSupport) JobKt.Job(null);
          final SuspendTask task = new SuspendTask(job, (SuspendFunction2) captured, null, (byte) 29);
          // UNDISPATCHED starts the task on this thread and runs it up to its first suspension.
          CoroutineLauncher.startCoroutine(Dispatchers.getUnconfined(), success, CoroutineStart.UNDISPATCHED, task);
          // Block until the job completes, retrying when interrupted
          while (job.getState$kotlinx_coroutines_core() instanceof Incomplete) {
            try {
              if (false) {
                throw (InterruptedException) null;
              }
              // runBlocking on the same dispatcher waits for the job through JobWaiter. Its result
              // is returned on the first pass that is not interrupted.
              result = BuildersKt.runBlocking(success, new JobWaiter(job, null, (byte) 4));
            }
            catch (InterruptedException ex) {
              // An interrupted wait re-checks the job state and tries again.
              continue;
            }
            return result;
          }
          // Reached only if the job was already complete before the loop. A CompletedExceptionally
          // rethrows its cause; any other state is unboxed.
          final Object state = job.getState$kotlinx_coroutines_core();
          if (!(state instanceof Incomplete)) {
            if (state instanceof CompletedExceptionally) {
              throw ((CompletedExceptionally) state).cause;
            }
            result = JobSupportKt.unboxState(state);
          } else {
            Preconditions.checkState("This job has not completed yet");
          }
          return result;
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Used by create for every kind except 2; the receiver is set afterwards.
   */
  public ScopedContinuation(final Object captured, final Continuation stateHandler, final byte kind) {
    super(2, stateHandler);
    this._kind = kind;
    this.captured = captured;
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
