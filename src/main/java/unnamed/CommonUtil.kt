package unnamed

import android.net.Uri
import androidx.media3.common.util.UriUtil
import kotlinx.serialization.json.Json

/** URI, precondition, JSON codec and log helpers of the players, header builders and credential store. */
object CommonUtil {
    /**
     * The indices of the scheme colon, the path, the query and the fragment of [uriString], as
     * media3's UriUtil computes them; the scheme colon is -1 for a relative reference.
     */
    @JvmStatic
    fun getUriIndices(uriString: String): IntArray {
        if (uriString.isEmpty()) return intArrayOf(-1, 0, 0, 0)
        val length = uriString.length
        var fragmentIndex = uriString.indexOf('#')
        if (fragmentIndex == -1) fragmentIndex = length
        var queryIndex = uriString.indexOf('?')
        if (queryIndex == -1 || queryIndex > fragmentIndex) queryIndex = fragmentIndex
        var schemeIndexLimit = uriString.indexOf('/')
        if (schemeIndexLimit == -1 || schemeIndexLimit > queryIndex) schemeIndexLimit = queryIndex
        var schemeIndex = uriString.indexOf(':')
        if (schemeIndex > schemeIndexLimit) schemeIndex = -1
        val hasAuthority = schemeIndex + 2 < queryIndex && uriString[schemeIndex + 1] == '/' && uriString[schemeIndex + 2] == '/'
        var pathIndex: Int
        if (hasAuthority) {
            pathIndex = uriString.indexOf('/', schemeIndex + 3)
            if (pathIndex == -1 || pathIndex > queryIndex) pathIndex = queryIndex
        } else {
            pathIndex = schemeIndex + 1
        }
        return intArrayOf(schemeIndex, pathIndex, queryIndex, fragmentIndex)
    }

    /** [reference] resolved against [base]. */
    @JvmStatic
    fun resolve(base: String?, reference: String?): Uri = UriUtil.resolveToUri(base, reference)

    @JvmStatic
    fun checkEntryNotNull(key: Any?, value: Any?) {
        if (key == null) throw NullPointerException("null key in entry: null=$value")
        if (value == null) throw NullPointerException("null value in entry: $key=null")
    }

    @JvmStatic
    fun checkNonnegative(name: String, value: Int): Int {
        require(value >= 0) { "$name cannot be negative but was: $value" }
        return value
    }

    /** A JSON codec whose switches [configure] sets, as JsonHolder reads them. */
    @JvmStatic
    fun createCodec(configure: Transformer): Json = s43.b(configure).json

    @JvmStatic
    fun logWarning(tag: String, message: String) = Logs.warn(tag, message)
}
