package unnamed

/** The server's host name could not be resolved. */
class HostResolutionException(message: String, cause: Throwable? = null) : NetworkException(message, cause)
