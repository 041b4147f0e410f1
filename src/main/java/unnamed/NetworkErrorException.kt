package unnamed

/** Any other network failure. */
class NetworkErrorException(message: String, cause: Throwable? = null) : NetworkException(message, cause)
