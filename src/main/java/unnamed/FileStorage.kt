package unnamed

import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.File

/** Where downloads are stored: app storage, or a folder on a drive chosen in the settings. */
class FileStorage(val context: Context) {
    /** The folder of [storagePath]; null is the app's own downloads folder. */
    fun folder(storagePath: String?): File =
        if (storagePath == null) {
            File(context.filesDir, "downloads").apply { mkdirs() }
        } else {
            File(storagePath)
        }

    fun fileFor(item: DownloadItem): File = File(folder(item.storagePath), item.fileName)

    /** Bytes the files in the app's own downloads folder take. */
    fun size(): Long = folder(null).walkBottomUp().filter { it.isFile }.sumOf { it.length() }

    /** False when the drive of [storagePath] is not mounted; app storage always is. */
    fun isMounted(storagePath: String?): Boolean {
        if (storagePath == null) return true
        val dir = File(storagePath)
        return dir.isDirectory && Environment.getExternalStorageState(dir) == Environment.MEDIA_MOUNTED
    }

    /** Bytes free for the folder of [storagePath], 0 when it cannot be read. */
    fun freeBytes(storagePath: String?): Long =
        runCatching { StatFs(folder(storagePath).absolutePath).availableBytes }.getOrDefault(0L)

    // The names the enqueue step uses.
    fun isAvailable(storagePath: String?): Boolean = isMounted(storagePath)

    fun getAvailableBytes2(storagePath: String?): Long = freeBytes(storagePath)

    /** Whether files under [storagePath] can be checked now: app storage, or a drive that is mounted. */
    fun isManagedPath(storagePath: String?): Boolean = isMounted(storagePath)

    /** The downloads folders of the removable volumes now mounted. */
    fun storageLocations(): List<SearchItem> = StorageHelper(context, 3.toByte()).storageVolumes.map { it as SearchItem }
}
