package unnamed

// Subscription state a provider reports; expiry is epoch seconds.
data class AccountInfo(
    val expiry: Long?,
    val maxConnections: Int?,
    val activeConnections: Int?,
    val status: String?,
    val timezone: String?,
)
