package unnamed

import kotlin.coroutines.cancellation.CancellationException

/** Cancels the transform of an earlier value when a newer value arrives. */
class ChildFlowCancellationException(message: String) : CancellationException(message)
