package unnamed

import android.content.Context
import android.net.Uri

/** A document created in a storage-access tree. */
class DocumentFile2(val context: Context, val uri: Uri)
