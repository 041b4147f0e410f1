package unnamed

import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader

// media3's load errors under the names the retry policy in AppUtils reads.

typealias HttpException = HttpDataSource.InvalidResponseCodeException

val HttpDataSource.InvalidResponseCodeException.code: Int get() = responseCode

typealias AbortException = HttpDataSource.CleartextNotPermittedException

typealias DeadlineException = Loader.UnexpectedLoaderException

typealias ErrorCodeException = DataSourceException

val DataSourceException.code: Int get() = reason

typealias RetryDecision = LoadErrorHandlingPolicy.FallbackSelection

/** The fallbacks a failed load may take (1 another location, 2 another track); [fallbackFirst] tries 2 before 1. */
class RetryConfig(@JvmField val fallbackFirst: Boolean, private val available: Set<Int>) {
    fun allows(type: Int): Boolean = type in available
}
