package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract

object DocumentQueries {
    /** Size in bytes the provider reports for the document, or 0 when it reports none. */
    fun length(context: Context, uri: Uri): Long {
        val cursor = context.contentResolver.query(
            uri, arrayOf(DocumentsContract.Document.COLUMN_SIZE), null, null, null,
        ) ?: return 0L
        cursor.use {
            return if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L
        }
    }
}
