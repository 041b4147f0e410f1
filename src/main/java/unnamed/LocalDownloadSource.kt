package unnamed

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import com.fenrevel.core.database.DownloadsDatabase
import java.io.File
import java.io.RandomAccessFile
import javax.crypto.Cipher

/**
 * Reads a finished download ("download://local") from its file, undoing the AES-CTR encryption it
 * was written with; any position can be opened, as the counter follows the offset.
 */
class LocalDownloadSource(private val file: File, private val key: ByteArray, private val iv: ByteArray) : BaseDataSource(false) {
    private var input: RandomAccessFile? = null
    private var cipher: Cipher? = null
    private var uri: Uri? = null
    private var remaining = 0L
    private var opened = false

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        transferInitializing(dataSpec)
        val raf = RandomAccessFile(file, "r")
        raf.seek(dataSpec.position)
        input = raf
        cipher = StreamCipher.create(key, iv, dataSpec.position)
        remaining = if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length else raf.length() - dataSpec.position
        opened = true
        transferStarted(dataSpec)
        return remaining
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        if (remaining == 0L) return C.RESULT_END_OF_INPUT
        val read = input!!.read(buffer, offset, minOf(length.toLong(), remaining).toInt())
        if (read < 0) return C.RESULT_END_OF_INPUT
        // CTR decrypts in place: the same key stream XORed again.
        cipher!!.update(buffer, offset, read, buffer, offset)
        remaining -= read
        bytesTransferred(read)
        return read
    }

    override fun getUri(): Uri? = uri

    override fun close() {
        uri = null
        try {
            input?.close()
        } finally {
            input = null
            cipher = null
            if (opened) {
                opened = false
                transferEnded()
            }
        }
    }

    companion object {
        const val URL = "download://local"

        /** A source factory for the finished download stored under [key], or null when there is none. */
        @JvmStatic
        suspend fun factoryFor(context: Context, key: String): DataSource.Factory? {
            val item = DownloadsDatabase.getInstance(context).downloadDao().findByKey(key) ?: return null
            if (item.status != "READY") return null
            val manager = AppComponent.getDataGraph(context).downloadManager
            // An expired download stays unplayable whatever the clock says now.
            if (manager.daysUntilExpiry(item) == 0) return null
            val file = manager.fileStorage.fileFor(item)
            if (!file.exists()) return null
            val dataKey = KeyDecoder().decode(item.encryptedKey)
            val iv = Base64.decode(item.iv, Base64.NO_WRAP)
            return DataSource.Factory { LocalDownloadSource(file, dataKey, iv) }
        }
    }
}
