package unnamed

object HttpUtil {
    /** The HTTP client's name, used in its thread names. */
    const val CLIENT_NAME = "OkHttp"
}
