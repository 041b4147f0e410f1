package unnamed

/** The downloads' storage, under the names the settings screen reads it by. */
class DownloadsConfig(@JvmField val storage: FileStorage)
