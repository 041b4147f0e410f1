package unnamed

// The server answered, but it is not the kind of source that was asked for.
class IoError(message: String, cause: Throwable? = null) : ProviderException(message, cause)
