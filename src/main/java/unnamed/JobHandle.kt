package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

typealias JobHandle = Job

/** Runs [hook] once the job completes, normally or not. */
fun Job.onCompletion(hook: CompletionHook): DisposableHandle = invokeOnCompletion(hook)
