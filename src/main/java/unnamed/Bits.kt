package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.provider.DocumentsContract
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Where a recording is written. Kind 28 is a document in a storage-access tree (target the
 * document, location the content resolver); kind 29 is a plain file (target the file, location
 * its folder).
 */
class Bits private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val location: Any,
) {
    constructor(document: DocumentFile2, resolver: ContentResolver) : this(28, document, resolver)

    constructor(file: File, folder: File) : this(29, file, folder)

    /** The output as a URI string, as stored on the recording row. */
    val path: String
        get() = if (kind == 28) (target as DocumentFile2).uri.toString() else Uri.fromFile(target as File).toString()

    fun openOutputStream(): OutputStream {
        if (kind != 28) return FileOutputStream(target as File)
        val uri = (target as DocumentFile2).uri
        return (location as ContentResolver).openOutputStream(uri) ?: throw IOException("Cannot open $uri")
    }

    fun delete(): Boolean {
        if (kind != 28) return (target as File).delete()
        return try {
            DocumentsContract.deleteDocument(location as ContentResolver, (target as DocumentFile2).uri)
        } catch (e: Exception) {
            false
        }
    }
}
