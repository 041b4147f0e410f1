package unnamed

// The settings record has no HTTP login or timeout for guide downloads: the login is none (blank)
// and the timeout is the one the guide download uses, the app client's OkHttp read timeout.
val Options.httpUser: String get() = ""
val Options.httpPassword: String get() = ""
val Options.httpTimeout: Int get() = DEFAULT_GUIDE_TIMEOUT_SEC

const val DEFAULT_GUIDE_TIMEOUT_SEC = 10

/** What guide downloads send: login (null: none), read timeout in seconds and User-Agent (blank: the settings' one). */
class EpgCache {
    @Volatile
    var credentials: Credentials? = null

    @Volatile
    var timeout: Int = DEFAULT_GUIDE_TIMEOUT_SEC

    @Volatile
    var userAgent: String = ""
}
