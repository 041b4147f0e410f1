package unnamed

/** No response within the timeout. */
class ResponseTimeoutException(message: String, cause: Throwable? = null) : NetworkException(message, cause)
