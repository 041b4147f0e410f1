package unnamed

/** The highest queue position in the downloads table, 0 when it is empty. */
fun SqlDatabase.maxSequence(): Long =
    rawQuery("SELECT IFNULL(MAX(queuePosition), 0) FROM downloads").use { if (it.step()) it.getLong(0) else 0L }

/** Writes [item] as a new row of the downloads table; the new row id. */
fun DownloadDao.insert(connection: SqlDatabase, item: DownloadItem): Long = connection.write(
    "INSERT INTO downloads (kind, playlistId, uid, title, subtitle, sourceKey, seriesKey, season, episode, imageUrl, " +
        "durationSec, container, fileName, storageDir, wrappedKey, iv, status, error, sizeBytes, bytesDone, createdAt, " +
        "completedAt, expiresAt, queuePosition) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
    item.type, item.sourceId, item.key, item.title, item.subtitle, item.streamId, item.seriesKey, item.season, item.episode,
    item.imageUrl, item.duration, item.container, item.fileName, item.storagePath, item.encryptedKey, item.iv, item.status,
    item.errorCode, item.sizeBytes, item.downloadedBytes, item.createdAt, item.completedAt, item.expiresAt, item.queuePosition,
)
