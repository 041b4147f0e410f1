package unnamed

import androidx.datastore.core.Serializer
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream

/** A file that holds one value written through [serializer]. */
class FileTarget(@JvmField val file: File, private val serializer: Serializer<Any?>) {
    suspend fun writeValue(value: Any?, out: OutputStream) = serializer.writeTo(value, out)
}

/** The error for a file that could not be opened: says so when its parent directory is missing. */
internal fun describeFileNotFound(parent: String?, cause: FileNotFoundException): Throwable {
    if (parent == null || File(parent).isDirectory) {
        return cause
    }
    return FileNotFoundException("The parent directory $parent does not exist").apply { initCause(cause) }
}
