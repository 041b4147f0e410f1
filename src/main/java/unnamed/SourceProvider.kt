package unnamed

/** A playlist provider: the loaders' callbacks under the name the session keeps. */
interface SourceProvider : ResultCallbacks
