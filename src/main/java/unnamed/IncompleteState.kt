package unnamed

/** The state of a CompletionJob that has not completed yet. */
object IncompleteState
