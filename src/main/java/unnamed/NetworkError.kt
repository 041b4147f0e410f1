package unnamed

import java.io.IOException

/** An HTTP request answered with a status other than 2xx. */
class NetworkError(@JvmField val code: Int) : IOException("HTTP $code")
