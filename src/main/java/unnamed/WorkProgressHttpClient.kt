package unnamed

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

object WorkProgressHttpClient {
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second

    /** A message for the user: a source's own errors as they are, network failures in plain words. */
    @JvmStatic
    fun describeError(error: Throwable): String = when (error) {
        is ProviderException -> error.message ?: error.javaClass.simpleName
        is UnknownHostException -> "Server not found"
        is SocketTimeoutException -> "The server did not answer in time"
        is ConnectException -> "Could not connect to the server"
        is SSLException -> "Secure connection failed"
        else -> error.message ?: error.javaClass.simpleName
    }
}
