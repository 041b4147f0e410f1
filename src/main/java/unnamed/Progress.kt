package unnamed

/** Receives the number of bytes written so far. */
typealias Progress = (Long) -> Unit
