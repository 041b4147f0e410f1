package unnamed

// Base of the errors a playlist source reports to the user (I/O failures of the source); the message is shown as it is.
open class ProviderException(message: String, cause: Throwable? = null) : java.io.IOException(message, cause)

// The server answered, but not in the form the source expects.
class ParseError(message: String, cause: Throwable? = null) : ProviderException(message, cause)

// The server could not be reached or broke off.
open class NetworkException(message: String, cause: Throwable? = null) : ProviderException(message, cause)

// The provider refused the login.
open class AuthError(message: String, cause: Throwable? = null) : ProviderException(message, cause)

class ExpiredError(message: String, cause: Throwable? = null) : AuthError(message, cause)

// Stored account details no longer fit the playlist type.
class InvalidConfigException(message: String, cause: Throwable? = null) : ProviderException(message, cause)

// Catch-up or playback cannot be resolved for a channel.
class PlaylistException(message: String, cause: Throwable? = null) : ProviderException(message, cause)
