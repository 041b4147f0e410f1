package unnamed

// User name and password for HTTP authentication.
data class Credentials(
    @JvmField val username: String,
    @JvmField val password: String,
)
