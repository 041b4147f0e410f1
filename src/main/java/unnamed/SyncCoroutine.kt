/*
 * Restores a backup into the database as one suspend action, in a fixed sequence of stages:
 * profiles, playlists, EPG sources and their links, groups, categories, per-profile flags, group
 * items, user history, progress, schedules and watch-later entries, and finally profile playlist
 * assignments. Each early stage stores the results of its inserts in a map keyed by the backup's
 * own ids (profiles, playlists, EPG sources, groups). Later stages translate references through
 * those maps, so a stage must run after every stage whose map it reads. References that are absent
 * from a map either drop the row or, where getValue is used, throw.
 */
package unnamed

import java.util.ArrayList
import java.util.HashMap

/**
 * Implements the no-argument suspend function type so it can be handed wherever a suspend block is
 * expected; all inputs come through the constructor, and each call of invoke inserts the whole
 * backup again.
 */
class SyncCoroutine(
    private val repository: BackupReader,
    private val backup: BackupData,
    private val keyMapper: (PlaylistBackup) -> String,
    private val nameMap: Map<Int, String>,
    private val labelMapper: (EpgSourceBackup) -> String
) : suspend () -> Unit {

    // The restore passes a trailing continuation slot, unused here.
    constructor(
        repository: BackupReader, backup: BackupData, keyMapper: (PlaylistBackup) -> String, nameMap: Map<Int, String>,
        labelMapper: (EpgSourceBackup) -> String, continuation: kotlin.coroutines.Continuation<*>?
    ) : this(repository, backup, keyMapper, nameMap, labelMapper)

    override suspend fun invoke() {
        repository.database.d()
        // Only the entry at index 0 in this sorted order gets the copyOf overrides below, so the
        // comparator decides which backed-up profile is treated differently.
        val channels = backup.profiles.sortedWith(BackupEntryComparator(0))
        val idMap = HashMap<Int, Any?>()
        // With no profiles in the backup a single "Main" profile is still inserted, but its result
        // is not put in idMap, so no backup profile id maps to it.
        if (channels.isEmpty()) {
            val source = repository.database.profileDao()
            val now = System.currentTimeMillis()
            val row = ProfileRow("Main", "cyan", false, 0, now, 1016)
            nj1.J(source.db, false, true, ProfileDaoCall(source, row, 2))
        }
        channels.forEachIndexed { index, entry ->
            val name = if (entry.name.isBlank()) "Main" else entry.name
            val now = System.currentTimeMillis()
            // A blank name such as "  " becomes "Main"; colour, lock and icon are copied from the
            // backup as they are.
            var row = ProfileRow(name, entry.color, entry.isLocked, entry.iconIndex, now, 753)
            val key = entry.id
            val target = repository.database.profileDao()
            // Every profile after the first keeps the values built from the backup; only index 0
            // is rebuilt with overriding arguments.
            if (index == 0) {
                row = ProfileRow.copyOf(row, null, null, false, null, null, 0, 0L, null, 2046)
            }
            // Keyed by the backup id so later stages can look it up through epgHolder and cast the
            // stored result to Number.
            idMap[key] = nj1.J(target.db, false, true, ProfileDaoCall(target, row, 2))
        }

        // Resolves a backed-up profile id to the id of the restored profile
        val epgHolder: (Int) -> Any? = EpgHolder(idMap, 1)

        val playlistIds = HashMap<Int, Any?>()
        for (pl in backup.playlists.sortedWith(BackupEntryComparator(1))) {
            val key = pl.id
            val playlistDao = repository.database.playlistDao()
            val keyName = keyMapper(pl)
            var serialized: String? = null
            // A playlist with no entry in nameMap keeps serialized as null.
            val raw = nameMap[pl.id]
            if (raw != null) {
                // "x" entries keep everything after the second field joined; "s" entries carry up to four optional fields
                val parts = raw.split('|')
                // For example "x|a|b|c" gives JoinedSourceSpec("a", "b|c"), while "s|a||c" gives
                // FieldSourceSpec("a", null, "c", null, null) because empty and missing fields
                // both become null; any other head leaves spec null.
                val head = parts.first()
                val spec: SourceSpec? = if (head == "x") {
                    JoinedSourceSpec(parts.getOrElse(1) { "" }, parts.drop(2).joinToString("|"))
                } else if (head == "s") {
                    FieldSourceSpec(
                        parts.getOrElse(1) { "" },
                        parts.getOrNull(2)?.takeIf { it.isNotEmpty() },
                        parts.getOrNull(3)?.takeIf { it.isNotEmpty() },
                        parts.getOrNull(4)?.takeIf { it.isNotEmpty() },
                        parts.getOrNull(5)?.takeIf { it.isNotEmpty() }
                    )
                } else {
                    null
                }
                serialized = if (spec != null) repository.serializer.m(spec) else null
            }
            val playlist = Playlist(
                pl.name, pl.type, keyName, pl.isEnabled, pl.sortOrder,
                pl.username, pl.password, pl.serverUrl, pl.maxConnections,
                pl.timeout, pl.isFavorite, pl.logoPriority, pl.referer, serialized,
                16613633
            )
            // The stored result is keyed by the backup playlist id; every later stage that refers
            // to a playlist goes through this map.
            playlistIds[key] = nj1.J(playlistDao.db, false, true, PlaylistDaoCall(playlistDao, playlist, 0))
        }

        val epgIds = HashMap<Int, Any?>()
        for (source in backup.epgSources) {
            val label = labelMapper(source)
            // entries with a masked value are skipped
            if (!label.contains("***")) {
                // Sources skipped for a masked label get no epgIds entry, so any link pointing at
                // them is dropped below.
                val key = source.id
                val epgDao = repository.database.epgSourceDao()
                val row = EpgSourceRow(
                    source.position, source.interval, 4033, source.name,
                    labelMapper(source), source.isEnabled
                )
                epgIds[key] = nj1.J(epgDao.db, false, true, EpgSourceDaoCall(epgDao, row, 0))
            }
        }

        for (link in backup.epgLinks) {
            val epgDao = repository.database.epgSourceDao()
            // getValue throws NoSuchElementException if the link's playlist was not in the
            // backup's playlist list.
            val playlistId = (playlistIds.getValue(link.playlistId) as Number).toLong()
            // Null when the source was skipped for a masked label or never restored, in which case
            // no link row is written.
            val epgId = epgIds[link.epgSourceId] as Long?
            if (epgId != null) {
                epgDao.insertLink(EpgLinkRow(playlistId, epgId))
            }
        }

        val groupIds = HashMap<Int, Long>()
        for (group in backup.groups) {
            val playlistId: Long
            // Global groups are stored under playlist 0; a non-global group whose playlist was not
            // restored is skipped by continue and gets no groupIds entry.
            if (group.isGlobal) {
                playlistId = 0L
            } else {
                playlistId = playlistIds[group.playlistId] as Long? ?: continue
            }
            val groupDao = repository.database.groupDao()
            val row = GroupRow(playlistId, group.name, group.isGlobal, group.position, group.description, 0L, 65)
            val groupId = (nj1.J(groupDao.db, false, true, GroupDaoCall(groupDao, row, 1)) as Number).toLong()
            val groupKey = group.key
            // Groups without a key are inserted but cannot be referenced by group items later.
            if (groupKey != null) {
                groupIds[groupKey.toInt()] = groupId
            }
            // A flags row is written only when the group is hidden or locked; plain groups need
            // none.
            if (!group.isHidden && !group.isLocked) {
                continue
            }
            val flagsDao = repository.database.groupDao()
            val flags = GroupFlagsRow(1L, playlistId, group.name, group.isHidden, group.isLocked)
            nj1.J(flagsDao.db, false, true, DaoCall(flagsDao, flags, 9))
        }

        for (category in backup.categories) {
            // As with EPG links, a category whose playlist is missing from playlistIds makes
            // getValue throw.
            val playlistId = (playlistIds.getValue(category.playlistId) as Number).toLong()
            val categoryDao = repository.database.categoryDao()
            categoryDao.insertCategory(
                CategoryRow(playlistId, category.key, category.name, category.sortOrder, category.icon, 32)
            )
            if (!category.isHidden && !category.isLocked) {
                continue
            }
            val flagsDao = repository.database.categoryDao()
            val flags = CategoryFlagsRow(1L, playlistId, category.key, category.isHidden, category.isLocked)
            nj1.J(flagsDao.db, false, true, DaoCall(flagsDao, flags, 1))
        }

        val categoryDao = repository.database.categoryDao()
        val categoryFlags = ArrayList<CategoryFlagsRow>()
        // Flags are gathered into one list and written with a single call; a row whose playlist
        // was not restored is left out rather than failing.
        for (flags in backup.categoryFlags) {
            val profileId = (epgHolder(flags.profileId) as Number).toLong()
            val playlistId = playlistIds[flags.playlistId] as Long?
            val row = if (playlistId != null) {
                CategoryFlagsRow(profileId, playlistId, flags.key, flags.isHidden, flags.isLocked)
            } else {
                null
            }
            if (row != null) {
                categoryFlags.add(row)
            }
        }
        nj1.J(categoryDao.db, false, true, DaoCall(categoryDao, categoryFlags, 2))

        val groupDao = repository.database.groupDao()
        val groupFlags = ArrayList<GroupFlagsRow>()
        for (flags in backup.groupFlags) {
            val flagsPlaylist = flags.playlistId
            // A null playlist marks a global group, matching the 0L used for global groups above.
            val playlistId: Long? = if (flagsPlaylist == null) 0L else playlistIds[flagsPlaylist] as Long?
            val row = if (playlistId != null) {
                val profileId = (epgHolder(flags.profileId) as Number).toLong()
                GroupFlagsRow(profileId, playlistId, flags.name, flags.isHidden, flags.isLocked)
            } else {
                null
            }
            if (row != null) {
                groupFlags.add(row)
            }
        }
        nj1.J(groupDao.db, false, true, GroupDaoListCall(groupDao, groupFlags, 1))

        val itemDao = repository.database.groupDao()
        val groupItems = ArrayList<GroupItemRow>()
        for (item in backup.groupItems) {
            // An item is kept only when both its group and its playlist were restored; if either
            // lookup misses, the item is dropped.
            val groupId = groupIds[item.groupId]
            val row = if (groupId != null) {
                val playlistId = playlistIds[item.playlistId] as Long?
                if (playlistId != null) {
                    GroupItemRow(item.position, groupId, playlistId, item.streamId)
                } else {
                    null
                }
            } else {
                null
            }
            if (row != null) {
                groupItems.add(row)
            }
        }
        nj1.J(itemDao.db, false, true, DaoCall(itemDao, groupItems, 10))

        // Favorites are written through insertHistory, with each playlist reference translated
        // through playlistIds by remapPlaylistIds.
        for (entry in backup.favorites) {
            val userDataDao = repository.database.userDataDao()
            val profileId = (epgHolder(entry.profileId) as Number).toLong()
            val refs = BackupReader.remapPlaylistIds(entry.playlistRefs, playlistIds)
            userDataDao.insertHistory(HistoryRow(profileId, entry.streamId, refs, entry.type, entry.timestamp))
        }

        for (entry in backup.recents) {
            val userDataDao = repository.database.userDataDao()
            val profileId = (epgHolder(entry.profileId) as Number).toLong()
            val refs = BackupReader.remapPlaylistIds(entry.playlistRefs, playlistIds)
            userDataDao.insertProgress(
                ProgressRow(
                    profileId, entry.streamId, refs, entry.title,
                    entry.position, entry.duration, entry.updatedAt, entry.createdAt
                )
            )
        }

        val userDataDao = repository.database.userDataDao()
        // Schedules are built in memory and written in one call, unlike the per-row inserts used
        // for favorites and recents.
        val schedules = backup.schedules.map { entry ->
            val profileId = (epgHolder(entry.profileId) as Number).toLong()
            val refs = BackupReader.remapPlaylistIds(entry.playlistRefs, playlistIds)
            ScheduleRow(
                profileId, refs, entry.startTime, entry.endTime, entry.title,
                entry.channelName, entry.streamId, entry.description, entry.createdAt
            )
        }
        nj1.J(userDataDao.db, false, true, UserDataDaoCall(userDataDao, schedules, 5))

        // Missing title or channel name becomes an empty string; epgId and description pass
        // through unchanged.
        for (entry in backup.watchLater) {
            val profileId = (epgHolder(entry.profileIndex) as Number).toLong()
            val refs = BackupReader.remapPlaylistIds(entry.channelKey, playlistIds)
            userDataDao.insertWatchLater(
                ReminderEntry(profileId, refs, entry.startMs, entry.endMs, entry.title.orEmpty(), entry.channelName.orEmpty(), entry.epgId, entry.description, entry.addedAt)
            )
        }

        // Runs last so every playlist id is already known; profiles whose playlistRefs is null are
        // left as inserted.
        for (entry in channels) {
            val assigned = entry.playlistRefs
            if (assigned != null) {
                val profileDao = repository.database.profileDao()
                val profileId = (epgHolder(entry.id) as Number).toLong()
                val remapped = BackupReader.remapPlaylistIds(assigned, playlistIds)
                nj1.J(profileDao.db, false, true, ProfileUpdateCall(remapped, profileId, 7))
            }
        }
    }
}
