package unnamed

import com.fenrevel.player.R

/**
 * Builds the storage usage summary: two free-space figures followed by the
 * download destination's label. The label is the location prompt when no
 * download directory is set, otherwise the remembered drive's name, falling
 * back to "USB drive".
 */
class UsageLabelBuilder(
    private val fragment: SettingsFragment,
   private val viewModel: VodViewModel,
) {
    suspend operator fun invoke(): String {
        // A blank or whitespace-only directory shows the location prompt instead of a drive label.
        val dest = if (fragment.settings.getDownloadDir().isBlank())
            fragment.getString(R.string.dl_set_location_tv)
        else fragment.settings.getDownloadDirLabel().ifBlank { "USB drive" }
        val vm = viewModel; val dl = vm.downloadManager()
        // Argument order follows the format string: file storage free space, then readFreeSpace,
        // then the destination label.
        return fragment.getString(R.string.dl_set_usage_on,
            dl.fileStorage.freeSpace().formatSize(),
            dl.readFreeSpace().formatSize(), dest)
    }
}

private fun AppSettings.getDownloadDir(): String = downloadDir ?: ""

private fun AppSettings.getDownloadDirLabel(): String = downloadDirLabel ?: ""

/** Bytes free in the app's own storage. */
private fun FileStorage.freeSpace(): Long = freeBytes(null)

private fun Long.formatSize(): String = ViewUtils.formatSize(this)
