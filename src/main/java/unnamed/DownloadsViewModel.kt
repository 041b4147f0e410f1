package unnamed

import com.fenrevel.player.FenreVelApp

/** The app graph, as the downloads list collector reads it. */
typealias DownloadsViewModel = AppComponent

/** The downloads repository, read as a property. */
val DownloadsViewModel.downloads: DownloadManager get() = downloads()

/**
 * The bytes held by downloads on every volume, the free bytes where new downloads go, and the
 * mounted removable volumes: storage id (the volume's downloads folder) to label.
 */
suspend fun DownloadsViewModel.storageUsage(app: FenreVelApp): Triple<Long, Long, Map<String, String>> {
    val storage = StorageHelper(app, 3.toByte())
    val volumes = LinkedHashMap<String, String>()
    for (volume in storage.storageVolumes) {
        val item = volume as SearchItem
        volumes[item.key] = item.label
    }
    return Triple(storage.downloadsSize, downloads().readFreeSpace(), volumes)
}
