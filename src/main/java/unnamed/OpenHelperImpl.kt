/*
 * Holds the schema as lists of CREATE statements and runs one list in order on a connection: the
 * downloads list or the main list. Every statement uses IF NOT EXISTS, so running a list against a
 * database that already has these objects leaves them as they are instead of failing. The main
 * list ends with four full-text tables built by fts, each with triggers that keep its index
 * matching its content table.
 */
package unnamed

import com.fenrevel.core.database.DownloadsDatabase

/**
 * The schema of the app's databases, version 2: the downloads table for [DownloadsDatabase], the
 * 26 tables of the main database otherwise. Column names are those the queries and readers use.
 */
class OpenHelperImpl(private val database: ConnectionManagerHolder) : OpenHelper(2) {
    /**
     * Each statement is prepared, stepped once to run it, and closed by use even if it throws. An
     * exception ends the loop, and the statements before it stay applied.
     */
    override fun createAllTables(connection: SqlDatabase) {
        // Chosen by the holder's runtime type. An instance of DownloadsDatabase gets only the
        // downloads table and its index, and any other holder gets the main list.
        val statements = if (database is DownloadsDatabase) DOWNLOADS else MAIN
        // List order matters: each index follows its table, and the fts statements follow the
        // tables they index, since a trigger's ON table must exist when the trigger is created.
        for (sql in statements) {
            // A CREATE yields no row, so step's result is ignored.
            connection.rawQuery(sql).use { it.step() }
        }
    }

    /**
     * Lets a schema be created from a flag alone, without an OpenHelperImpl instance.
     */
    companion object {
        /** Runs the schema's statements: the downloads database's, or the main database's. */
        @JvmStatic
        fun createSchema(connection: SqlDatabase, downloads: Boolean) {
            // Same statements and order as createAllTables, picked by the flag instead of by the
            // database's type.
            for (sql in if (downloads) DOWNLOADS else MAIN) {
                connection.rawQuery(sql).use { it.step() }
            }
        }

        /**
         * AUTOINCREMENT keeps ids of deleted rows from being reused. sizeBytes, bytesDone,
         * createdAt and queuePosition default to 0, so inserts may omit them, while completedAt
         * and expiresAt stay nullable. The uid index is not unique, so several rows may share a
         * uid.
         */
        val DOWNLOADS = listOf(
            "CREATE TABLE IF NOT EXISTS `downloads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kind` TEXT, " +
                "`playlistId` INTEGER NOT NULL, `uid` TEXT, `title` TEXT, `subtitle` TEXT, `sourceKey` TEXT, " +
                "`seriesKey` TEXT, `season` INTEGER, `episode` INTEGER, `imageUrl` TEXT, `durationSec` INTEGER, " +
                "`container` TEXT, `fileName` TEXT, `storageDir` TEXT, `wrappedKey` TEXT, `iv` TEXT, `status` TEXT, " +
                "`error` TEXT, `sizeBytes` INTEGER NOT NULL DEFAULT 0, `bytesDone` INTEGER NOT NULL DEFAULT 0, " +
                "`createdAt` INTEGER NOT NULL DEFAULT 0, `completedAt` INTEGER, `expiresAt` INTEGER, " +
                "`queuePosition` INTEGER NOT NULL DEFAULT 0)",
            "CREATE INDEX IF NOT EXISTS `index_downloads_uid` ON `downloads` (`uid`)",
        )

        /** An FTS4 table over [columns] of [table], kept in step with it by triggers. */
        fun fts(table: String, vararg columns: String): List<String> {
            // Example: fts("programmes", "title", "description") gives programmes_fts here. The
            // trigger names embed it, so each table's four triggers are distinct.
            val fts = table + "_fts"
            // Backquoted column list, for the example `title`, `description`; it names both the
            // FTS columns and the insert targets.
            val cols = columns.joinToString(", ") { "`$it`" }
            // Values from the new row in the same order, for the example NEW.`title`,
            // NEW.`description`.
            val newValues = columns.joinToString(", ") { "NEW.`$it`" }
            // With content= the FTS4 table keeps only its index and reads text from the content
            // table, whose rowid is the docid. The delete triggers run BEFORE update or delete
            // because removing index entries reads the old text, which must still be there. The
            // insert triggers run AFTER, once the new row and its rowid exist. An update is thus a
            // removal of the old terms followed by an insert of the new ones. Each call returns
            // five statements, and the names passed in must be columns of the table.
            return listOf(
                "CREATE VIRTUAL TABLE IF NOT EXISTS `$fts` USING FTS4($cols, content=`$table`)",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_${fts}_BEFORE_UPDATE BEFORE UPDATE ON `$table` " +
                    "BEGIN DELETE FROM `$fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_${fts}_BEFORE_DELETE BEFORE DELETE ON `$table` " +
                    "BEGIN DELETE FROM `$fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_${fts}_AFTER_UPDATE AFTER UPDATE ON `$table` " +
                    "BEGIN INSERT INTO `$fts`(`docid`, $cols) VALUES (NEW.`rowid`, $newValues); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_${fts}_AFTER_INSERT AFTER INSERT ON `$table` " +
                    "BEGIN INSERT INTO `$fts`(`docid`, $cols) VALUES (NEW.`rowid`, $newValues); END",
            )
        }

        /**
         * Holds 22 ordinary tables and 8 indexes, then the 20 statements of the four fts calls, 50
         * in all. The unique indexes on (playlistId, sourceKey) make a second channel, movie or
         * series with the same pair in one playlist fail to insert, and epg_sources allows one row
         * per url. Composite primary keys limit favorites, for example, to one row per (profileId,
         * kind, ref). The (epgId, startMs) index serves lookups on one epgId with a range or
         * ordering on startMs.
         */
        val MAIN = listOf(
            "CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, " +
                "`type` TEXT NOT NULL, `url` TEXT NOT NULL, `enabled` INTEGER NOT NULL DEFAULT 1, " +
                "`position` INTEGER NOT NULL DEFAULT 0, `content` TEXT, `userAgent` TEXT, `discoveredEpgUrl` TEXT, " +
                "`catchupOverride` TEXT, `timeOffsetMinutes` INTEGER NOT NULL DEFAULT 0, " +
                "`updateIntervalHours` INTEGER NOT NULL DEFAULT 0, `updateOnStart` INTEGER NOT NULL DEFAULT 0, " +
                "`logoPriority` TEXT NOT NULL DEFAULT '', `outputFormat` TEXT, `lastUpdatedAt` INTEGER, `lastError` TEXT, " +
                "`credentials` TEXT, `accountExpires` INTEGER, `maxConnections` INTEGER, `activeConnections` INTEGER, " +
                "`accountStatus` TEXT, `serverTimezone` TEXT, `generation` INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`playlistId` INTEGER NOT NULL, `sourceKey` TEXT NOT NULL, `name` TEXT NOT NULL, `number` INTEGER, " +
                "`groupName` TEXT, `logoUrl` TEXT, `streamUrl` TEXT NOT NULL, `tvgId` TEXT, `tvgName` TEXT, " +
                "`catchupMode` TEXT, `catchupDays` INTEGER NOT NULL DEFAULT 0, `catchupSource` TEXT, `userAgent` TEXT, " +
                "`referrer` TEXT, `positionInSource` INTEGER NOT NULL DEFAULT 0, `addedAt` INTEGER NOT NULL DEFAULT 0, " +
                "`updatedAt` INTEGER NOT NULL DEFAULT 0, `epgId` TEXT, `generation` INTEGER NOT NULL DEFAULT 0)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_channels_playlistId_sourceKey` ON `channels` (`playlistId`, `sourceKey`)",
            "CREATE INDEX IF NOT EXISTS `index_channels_groupName` ON `channels` (`groupName`)",
            "CREATE TABLE IF NOT EXISTS `channel_prefs` (`playlistId` INTEGER NOT NULL, `sourceKey` TEXT NOT NULL, " +
                "`customName` TEXT, `manualPosition` INTEGER, `epgOverride` TEXT, `audioTrack` TEXT, " +
                "PRIMARY KEY(`playlistId`, `sourceKey`))",
            "CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`playlistId` INTEGER NOT NULL, `name` TEXT NOT NULL, `isCustom` INTEGER NOT NULL DEFAULT 0, " +
                "`position` INTEGER NOT NULL DEFAULT 0, `sorting` TEXT, `generation` INTEGER NOT NULL DEFAULT 0)",
            "CREATE INDEX IF NOT EXISTS `index_groups_playlistId` ON `groups` (`playlistId`)",
            "CREATE TABLE IF NOT EXISTS `custom_group_members` (`groupId` INTEGER NOT NULL, `playlistId` INTEGER NOT NULL, " +
                "`sourceKey` TEXT NOT NULL, `position` INTEGER NOT NULL DEFAULT 0, " +
                "PRIMARY KEY(`groupId`, `playlistId`, `sourceKey`))",
            "CREATE TABLE IF NOT EXISTS `epg_sources` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, " +
                "`url` TEXT NOT NULL, `enabled` INTEGER NOT NULL DEFAULT 1, `priority` INTEGER NOT NULL DEFAULT 0, " +
                "`timeOffsetMinutes` INTEGER NOT NULL DEFAULT 0, `fullScan` INTEGER NOT NULL DEFAULT 0, " +
                "`lastUpdatedAt` INTEGER, `lastError` TEXT, `lastChannelCount` INTEGER NOT NULL DEFAULT 0, " +
                "`lastProgrammeCount` INTEGER NOT NULL DEFAULT 0, `activeGeneration` INTEGER NOT NULL DEFAULT 0)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_epg_sources_url` ON `epg_sources` (`url`)",
            "CREATE TABLE IF NOT EXISTS `playlist_epg` (`playlistId` INTEGER NOT NULL, `epgSourceId` INTEGER NOT NULL, " +
                "PRIMARY KEY(`playlistId`, `epgSourceId`))",
            "CREATE TABLE IF NOT EXISTS `epg_channels` (`sourceId` INTEGER NOT NULL, `epgId` TEXT NOT NULL, " +
                "`displayName` TEXT, `iconUrl` TEXT, `generation` INTEGER NOT NULL DEFAULT 0, " +
                "PRIMARY KEY(`sourceId`, `epgId`, `generation`))",
            "CREATE TABLE IF NOT EXISTS `programmes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`sourceId` INTEGER NOT NULL, `epgId` TEXT NOT NULL, `startMs` INTEGER NOT NULL, `endMs` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, `description` TEXT, `category` TEXT, `episode` TEXT, `iconUrl` TEXT, " +
                "`rating` TEXT, `generation` INTEGER NOT NULL DEFAULT 0)",
            "CREATE INDEX IF NOT EXISTS `index_programmes_epgId_startMs` ON `programmes` (`epgId`, `startMs`)",
            "CREATE INDEX IF NOT EXISTS `index_programmes_sourceId_generation` ON `programmes` (`sourceId`, `generation`)",
            "CREATE TABLE IF NOT EXISTS `movies` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`playlistId` INTEGER NOT NULL, `sourceKey` TEXT NOT NULL, `name` TEXT NOT NULL, `categoryName` TEXT, " +
                "`posterUrl` TEXT, `backdropUrl` TEXT, `streamUrl` TEXT NOT NULL, `containerExtension` TEXT, `plot` TEXT, " +
                "`cast` TEXT, `director` TEXT, `genre` TEXT, `releaseYear` INTEGER, `durationSec` INTEGER, `rating` REAL, " +
                "`trailerUrl` TEXT, `addedAt` INTEGER NOT NULL DEFAULT 0, `generation` INTEGER NOT NULL DEFAULT 0)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_movies_playlistId_sourceKey` ON `movies` (`playlistId`, `sourceKey`)",
            "CREATE TABLE IF NOT EXISTS `series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`playlistId` INTEGER NOT NULL, `sourceKey` TEXT NOT NULL, `name` TEXT NOT NULL, `categoryName` TEXT, " +
                "`posterUrl` TEXT, `backdropUrl` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, " +
                "`releaseYear` INTEGER, `rating` REAL, `trailerUrl` TEXT, `addedAt` INTEGER NOT NULL DEFAULT 0, " +
                "`generation` INTEGER NOT NULL DEFAULT 0)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_series_playlistId_sourceKey` ON `series` (`playlistId`, `sourceKey`)",
            "CREATE TABLE IF NOT EXISTS `episodes` (`playlistId` INTEGER NOT NULL, `seriesKey` TEXT NOT NULL, " +
                "`sourceKey` TEXT NOT NULL, `season` INTEGER NOT NULL, `number` INTEGER NOT NULL, `title` TEXT NOT NULL, " +
                "`streamUrl` TEXT NOT NULL, `plot` TEXT, `durationSec` INTEGER, `posterUrl` TEXT, " +
                "PRIMARY KEY(`playlistId`, `seriesKey`, `sourceKey`))",
            "CREATE TABLE IF NOT EXISTS `favorites` (`profileId` INTEGER NOT NULL, `kind` TEXT NOT NULL, `ref` TEXT NOT NULL, " +
                "`position` INTEGER NOT NULL DEFAULT 0, `addedAt` INTEGER NOT NULL DEFAULT 0, " +
                "PRIMARY KEY(`profileId`, `kind`, `ref`))",
            "CREATE TABLE IF NOT EXISTS `history` (`profileId` INTEGER NOT NULL, `kind` TEXT NOT NULL, `ref` TEXT NOT NULL, " +
                "`title` TEXT, `lastWatchedAt` INTEGER NOT NULL DEFAULT 0, `positionMs` INTEGER NOT NULL DEFAULT 0, " +
                "`durationMs` INTEGER NOT NULL DEFAULT 0, `totalWatchMs` INTEGER NOT NULL DEFAULT 0, " +
                "PRIMARY KEY(`profileId`, `kind`, `ref`))",
            "CREATE TABLE IF NOT EXISTS `search_history` (`profileId` INTEGER NOT NULL, `query` TEXT NOT NULL, " +
                "`searchedAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`profileId`, `query`))",
            "CREATE TABLE IF NOT EXISTS `recordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`playlistId` INTEGER NOT NULL, `channelKey` TEXT NOT NULL, `channelName` TEXT NOT NULL, " +
                "`title` TEXT NOT NULL, `startMs` INTEGER NOT NULL, `endMs` INTEGER NOT NULL, `state` TEXT NOT NULL, " +
                "`outputUri` TEXT, `bytesWritten` INTEGER NOT NULL DEFAULT 0, `error` TEXT, `repeat` TEXT, " +
                "`paddingBeforeMin` INTEGER NOT NULL DEFAULT 0, `paddingAfterMin` INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`playlistId` INTEGER NOT NULL, `channelKey` TEXT NOT NULL, `epgId` TEXT, `programmeTitle` TEXT, " +
                "`programmeStartMs` INTEGER NOT NULL, `programmeEndMs` INTEGER NOT NULL, `remindAtMs` INTEGER NOT NULL, " +
                "`scheduled` INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS `update_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`promotedGeneration` INTEGER NOT NULL DEFAULT 0, `importedAt` INTEGER NOT NULL DEFAULT 0, " +
                "`programmeCount` INTEGER NOT NULL DEFAULT 0, `channelCount` INTEGER NOT NULL DEFAULT 0, " +
                "`skippedProgrammes` INTEGER NOT NULL DEFAULT 0, `skippedReason` TEXT)",
            "CREATE TABLE IF NOT EXISTS `watch_later` (`profileId` INTEGER NOT NULL, `channelRef` TEXT NOT NULL, " +
                "`startMs` INTEGER NOT NULL, `endMs` INTEGER NOT NULL, `title` TEXT, `channelName` TEXT, `epgId` TEXT, " +
                "`description` TEXT, `addedAt` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`profileId`, `channelRef`, `startMs`))",
            "CREATE TABLE IF NOT EXISTS `profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, " +
                "`color` INTEGER NOT NULL DEFAULT 0, `isKids` INTEGER NOT NULL DEFAULT 0, `pinHash` TEXT, `pinSalt` TEXT, " +
                "`failedPinAttempts` INTEGER NOT NULL DEFAULT 0, `pinLockedUntilMs` INTEGER NOT NULL DEFAULT 0, " +
                "`position` INTEGER NOT NULL DEFAULT 0, `lastChannelRef` TEXT, `createdAt` INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS `channel_flags` (`profileId` INTEGER NOT NULL, `playlistId` INTEGER NOT NULL, " +
                "`sourceKey` TEXT NOT NULL, `hidden` INTEGER NOT NULL DEFAULT 0, `blocked` INTEGER NOT NULL DEFAULT 0, " +
                "PRIMARY KEY(`profileId`, `playlistId`, `sourceKey`))",
            "CREATE TABLE IF NOT EXISTS `group_flags` (`profileId` INTEGER NOT NULL, `playlistId` INTEGER NOT NULL, " +
                "`groupName` TEXT NOT NULL, `hidden` INTEGER NOT NULL DEFAULT 0, `blocked` INTEGER NOT NULL DEFAULT 0, " +
                "PRIMARY KEY(`profileId`, `playlistId`, `groupName`))",
        ) + fts("channels", "name") + fts("programmes", "title", "description") +
            fts("movies", "name") + fts("series", "name")
    }
}
