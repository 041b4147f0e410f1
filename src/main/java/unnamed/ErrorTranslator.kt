package unnamed

import android.net.Uri
import java.io.InputStream

/** Reads a loaded response body into a value. */
interface ErrorTranslator {
    @Throws(java.io.IOException::class)
    fun readFirstLine(uri: Uri, stream: InputStream): Any?
}
