package unnamed

/** Marks a state that is still loading; checks skip work while a state is one. */
interface LoadingState
