/*
 * Provides suspend helpers that remove a home item and then refresh the history screen, write a
 * value to a file and sync it, store key mappings as differences from a default, and export a
 * backup to a URI, reporting the result in a toast.
 */
package unnamed

import android.content.Context
import android.net.Uri

import com.fenrevel.player.FenreVelApp

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.LinkedHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BackupWriter {
    internal suspend fun deleteFromPhoneHistory(
        app: FenreVelApp,
        activity: HistoryActivity,
        item: HomeItem,
        repository: HomeRepository
    ) {
        // Runs in the app scope and is awaited before the screen is updated
        app.appScope.launch { repository.remove(item) }.join()
        activity.showToast("Removed from the home screen")
        activity.refreshHistory()
    }

    internal suspend fun writeFile(target: FileTarget, value: Any?) {
        val file = target.file
        try {
            FileOutputStream(file).use { out ->
                target.writeValue(value, NonClosingOutputStream(out))
                // Forces the written bytes out to the storage device before the use block closes
                // the stream.
                out.fd.sync()
            }
        } catch (e: FileNotFoundException) {
            // Replaces the exception with one built from the parent directory and the original
            // error.
            throw describeFileNotFound(file.parent, e)
        }
    }

    internal suspend fun updateKeyMapping(ca: KeyMapper, group: SortOrder, key: RemoteKey, actionName: String) {
        // valueOf throws IllegalArgumentException for a name that is not a KeyAction.
        val action = KeyAction.valueOf(actionName)
        val keyMap = LinkedHashMap(ca.keyMap[group] ?: emptyMap())
        // A key missing from the default map counts as NONE, so setting NONE on that key removes
        // its stored entry.
        val standardParam = KeyMapper.DEFAULT_KEY_MAP[group]?.get(key) ?: KeyAction.NONE
        // Only differences from the default mapping are stored
        if (action == standardParam) {
            keyMap.remove(key)
        } else {
            keyMap[key] = action
        }
        ca.storeKeyMap(group, keyMap)
    }

    internal suspend fun exportBackup(act: HistoryActivity, uri: Uri, password: String?) {
        val result = runCatching {
            // If openOutputStream returns null, !! throws, and runCatching records that as a
            // failure.
            act.requireContext().contentResolver.openOutputStream(uri)!!.use { out ->
                val backups = act.appComponent().backups
                withContext(Dispatchers.IO) { backups.writeBackup(out, password) }
            }
        }
        // Only file URIs name their path, for example " to /sdcard/b.zip".
        val dest = if (uri.scheme == "file") " to ${uri.path}" else ""
        val context2: Context = act.requireContext()
        val error = result.exceptionOrNull()
        context2.toast(
            if (error != null) "Backup failed: ${error.message}"
            else if (password != null) "Backup saved with encrypted passwords$dest" else "Backup saved$dest"
        )
    }
}
