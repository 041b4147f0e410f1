/*
 * Collects accounts, history, groups, channel overrides, profiles and per-profile data from the
 * database and repositories, and writes them to the given stream as one JSON document. Database
 * ids are replaced by list positions: each exported list gets an id-to-index map, and related
 * records point to each other through those indices. Records whose account or profile has no index
 * are dropped. Credentials, and any URLs that normalization would change, go into an encrypted
 * secrets blob only when a non-empty passphrase is given. Everything is read first, and the stream
 * is written and closed last.
 */
package unnamed

import android.util.Base64
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.security.SecureRandom
import javax.crypto.Cipher
import kotlinx.coroutines.flow.first

/**
 * A single export call closes the stream when it finishes, so each instance writes one backup.
 */
class BackupExporter(
    private val reader: BackupReader,
    private val passphrase: String?,
    private val stream: OutputStream
) {
    /**
     * Suspends while it waits for the first settings value; the database calls run inline in the
     * calling coroutine.
     */
    suspend fun export() {
        val accounts = reader.database.tokenProvider().fetchAccounts()
        // Maps each account id to its position in the list, so accounts with ids 7 and 3 give
        // {7→0, 3→1}; every account reference below uses these indices.
        val accountIds = accounts.mapIndexed { index, account -> account.id to index }.toMap()

        val historyEntries = reader.database.historyDao().queryAll()
        val historyIds = historyEntries.mapIndexed { index, entry -> entry.id to index }.toMap()

        val groups = reader.database.groupDao().queryAll(1L, true)
        // Custom groups are numbered among custom groups only, so the list [A custom, B not, C
        // custom] gives A→0 and C→1.
        val customGroupIds = groups
            .filter { it.isCustom }
            .mapIndexed { index, group -> group.id to index }
            .toMap()

        // Items of the custom groups; accounts that are not exported get -1
        val groupItems = customGroupIds.keys.flatMap { groupId ->
            reader.database.channelDao().queryIds(1L, groupId).mapIndexed { index, entry ->
                GroupItemBackup(
                    customGroupIds.getValue(groupId),
                    accountIds[entry.channel.accountId] ?: -1,
                    index,
                    entry.channel.channelKey
                )
            }
        }
        reader.profileRepository.ensureLoaded()

        // Sorts non-kids profiles before kids profiles, then by name, then by id, so profile
        // indices come out the same across exports of the same data.
        val profiles = reader.database.playlistDao().queryAll()
            .sortedWith(compareBy<Profile>({ it.isKids }, { it.name }, { it.id }))
        val profileIds = profiles.mapIndexed { index, profile -> profile.id to index }.toMap()

        // Values that are reset before the settings go into the backup
        val settings = reader.settingsRepository.settings.first().copy(
            pin = "",
            pinEnabled = false,
            lastBackupTime = 0L,
            backupUri = null
        )

        // URLs that would lose data when normalized are kept in full only in the encrypted part
        val secretUrls = accounts
            .filter { StringUtils2.normalize(it.url) != it.url }
            .associate { accountIds.getValue(it.id) to it.url }
        // Same rule as for accounts, keyed by history index instead of account index.
        val secretHistoryUrls = historyEntries
            .filter { StringUtils2.normalize(it.url) != it.url }
            .associate { historyIds.getValue(it.id) to it.url }

        // With a null or empty passphrase there is no secrets blob, so credentials and the full
        // form of changed URLs are left out of the backup.
        val secrets = if (!passphrase.isNullOrEmpty()) {
            // Xtream credentials become "x|user|pass" and Stalker credentials become
            // "s|mac|serial|id1|id2|sig", with missing optional parts written as empty; other
            // credential types, and credentials that fail to parse, are skipped.
            val credentials = accounts.mapNotNull { account ->
                reader.credentialsParser.parse(account.credentials)?.let { parsed ->
                    accountIds.getValue(account.id) to when (parsed) {
                        is XtreamCredentials -> "x|${parsed.username}|${parsed.password}"
                        is StalkerCredentials -> "s|${parsed.mac}|${parsed.serialNumber ?: ""}|" +
                            "${parsed.deviceId1 ?: ""}|${parsed.deviceId2 ?: ""}|${parsed.signature ?: ""}"
                        else -> return@let null
                    }
                }
            }.toMap()

            // The blob is built only when there is something to hide; otherwise secrets stays null
            // even though a passphrase was given.
            if (credentials.isNotEmpty() || secretUrls.isNotEmpty() || secretHistoryUrls.isNotEmpty()) {
                val outputData = reader.json.encodeToString(
                    BackupSecrets.serializer(),
                    BackupSecrets(credentials, secretUrls, secretHistoryUrls)
                )

                // A new random 16-byte salt on each export means the same passphrase yields a
                // different key every time.
                val salt = ByteArray(16)
                SecureRandom().nextBytes(salt)

                val key = BackupReader.deriveKey(passphrase, salt)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // No IV is passed, so the cipher generates one; it is read back from cipher.iv and
                // stored in the header.
                cipher.init(Cipher.ENCRYPT_MODE, key)

                val iv = cipher.iv
                // The salt and IV are stored in the clear ahead of the ciphertext, so a reader can
                // rebuild the key and IV from the blob and the passphrase.
                val header = salt + iv
                val bytes = outputData.toByteArray(Charsets.UTF_8)
                // For GCM, doFinal returns the ciphertext with the authentication tag appended.
                val bufferEnc = cipher.doFinal(bytes)

                // Layout: salt, IV, ciphertext
                Base64.encodeToString(
                    header + bufferEnc,
                    Base64.NO_WRAP
                )
            } else {
                null
            }
        } else {
            null
        }

        // Wall-clock time in milliseconds since the epoch.
        val createdAt = System.currentTimeMillis()
        // Playlists hold only the normalized URL; the original survives only in the secrets blob,
        // keyed by the same account index.
        val playlists = accounts.map { account ->
            Playlist(
                accountIndex = accountIds.getValue(account.id),
                name = account.name,
                type = account.type,
                url = StringUtils2.normalize(account.url),
                enabled = account.enabled,
                position = account.position,
                content = account.content,
                customUserAgent = account.userAgent,
                catchUp = account.catchupOverride,
                timeOffset = account.timeOffsetMinutes,
                updateInterval = account.updateIntervalHours,
                updateOnStart = account.updateOnStart,
                logoPriority = account.logoPriority,
                outputFormat = account.outputFormat
            )
        }
        // As with playlists, the URL is normalized here, and the original is kept under the
        // history index in secrets.
        val historyBackups = historyEntries.map { entry ->
            HistoryBackup(
                historyIds.getValue(entry.id),
                entry.position,
                entry.lastUsed,
                entry.name,
                StringUtils2.normalize(entry.url),
                entry.enabled
            )
        }
        val appVersion = "1.0.2"

        // Runs one query per account; a history id that has no index is dropped.
        val accountHistory = accounts.flatMap { account ->
            reader.database.historyDao().queryIdsByAccount(account.id).mapNotNull { id ->
                historyIds[id]?.let { AccountHistoryBackup(accountIds.getValue(account.id), it) }
            }
        }

        // Custom groups never carry an account index, and a non-custom group whose account has no
        // index also gets null; customGroupIds supplies an index only for custom groups.
        val groupBackups = groups.map { group ->
            GroupBackup(
                if (group.isCustom) null else accountIds[group.accountId],
                group.name,
                group.isCustom,
                group.position,
                group.hidden,
                customGroupIds[group.id]
            )
        }

        // Overrides for accounts without an index are dropped.
        val channels = reader.database.channelDao().queryOverrides().mapNotNull { channel ->
            accountIds[channel.accountId]?.let {
                ChannelBackup(it, channel.channelKey, channel.name, channel.logo, channel.hidden)
            }
        }
        // Drops the items that were marked -1 above, so no -1 account index reaches the backup.
        val linkedGroupItems = groupItems.filter { it.accountIndex >= 0 }

        // Favorites of profiles without an index are dropped; the channel key is rewritten using
        // the account id-to-index map.
        val favorites = reader.database.entryDao().queryFavorites().mapNotNull { favorite ->
            profileIds[favorite.profileId]?.let {
                FavoriteBackup(
                    favorite.type,
                    reader.remapPlaylistKey(favorite.channelKey, accountIds),
                    favorite.position,
                    favorite.addedAt,
                    it
                )
            }
        }

        // Same profile filter and key rewrite as for favorites.
        val recents = reader.database.entryDao().queryRecents().mapNotNull { recent ->
            profileIds[recent.profileId]?.let {
                RecentBackup(
                    it,
                    recent.position,
                    recent.duration,
                    recent.watchedAt,
                    recent.finished,
                    recent.type,
                    reader.remapPlaylistKey(recent.channelKey, accountIds),
                    recent.title
                )
            }
        }

        // Settings are encoded with the settings repository's own Json and stored as a string, so
        // they appear as a nested JSON string inside the payload.
        val settingsData = reader.settingsRepository.json.encodeToString(AppSettings.serializer(), settings)
        val profileBackups = profiles.map { profile ->
            ProfileBackup(
                profileIds.getValue(profile.id),
                profile.color,
                profile.name,
                profile.avatar,
                profile.lastChannelKey?.let { reader.remapPlaylistKey(it, accountIds) },
                profile.isKids
            )
        }
        // Defaults to true when the preference has never been stored.
        val askWhoIsWatching = reader.profileRepository.preferences.sharedPreferences
            .getBoolean("ask_who_is_watching", true)

        // An entry is kept only when both its profile and its account have an index.
        val profileCategories = reader.database.channelDao().queryProfileCategories().mapNotNull { entry ->
            profileIds[entry.profileId]?.let { profileIndex ->
                accountIds[entry.accountId]?.let { accountIndex ->
                    ProfileCategoryBackup(profileIndex, accountIndex, entry.categoryKey, entry.position, entry.hidden)
                }
            }
        }

        // An account id of 0 means the entry is not bound to an account
        val profileGroups = reader.database.groupDao().queryProfileGroups().mapNotNull { entry ->
            profileIds[entry.profileId]?.let { profileIndex ->
                if (entry.accountId == 0L) {
                    // Entries not bound to an account are kept, with a null account index.
                    ProfileGroupBackup(profileIndex, null, entry.categoryKey, entry.position, entry.hidden)
                } else {
                    // Entries bound to an account that has no index are dropped.
                    accountIds[entry.accountId]?.let {
                        ProfileGroupBackup(profileIndex, it, entry.categoryKey, entry.position, entry.hidden)
                    }
                }
            }
        }

        // Same profile filter and key rewrite as for favorites and recents.
        val progress = reader.database.entryDao().queryProgress().mapNotNull { entry ->
            profileIds[entry.profileId]?.let {
                ProgressBackup(
                    it,
                    reader.remapPlaylistKey(entry.channelKey, accountIds),
                    entry.title,
                    entry.poster,
                    entry.position,
                    entry.duration,
                    entry.season,
                    entry.episode,
                    entry.updatedAt
                )
            }
        }

        // Each exported profile's watch-later entries, as its Recordings screen lists them.
        val watchLater = profiles.flatMap { profile ->
            @Suppress("UNCHECKED_CAST")
            (CoroutineBridge.performSuspending(reader.database, true, false, DatabaseTask(profile.id, 10.toByte())) as List<ReminderEntry>).map {
                // One query runs per profile in sorted order, so the entries come out grouped by
                // ascending profile index.
                WatchLaterBackup(
                    profileIds.getValue(profile.id), reader.remapPlaylistKey(it.channelRef, accountIds), it.startMs, it.endMs,
                    it.title, it.channelName, it.epgId, it.description, it.addedAt
                )
            }
        }

        // All lists refer to each other only by the indices built above, never by database ids.
        val payload = BackupData(
            createdAt = createdAt,
            appVersion = appVersion,
            playlists = playlists,
            history = historyBackups,
            accountHistory = accountHistory,
            groups = groupBackups,
            channels = channels,
            groupItems = linkedGroupItems,
            favorites = favorites,
            recents = recents,
            settings = settingsData,
            secrets = secrets,
            profiles = profileBackups,
            askWhoIsWatching = askWhoIsWatching,
            profileCategories = profileCategories,
            profileGroups = profileGroups,
            progress = progress,
            watchLater = watchLater
        )

        // The whole payload is encoded to one in-memory string before writing; use flushes and
        // closes both the writer and the wrapped stream.
        OutputStreamWriter(
            stream,
            Charsets.UTF_8
        ).use { writer ->
            writer.write(
                reader.json.encodeToString(BackupData.serializer(), payload)
            )
        }
    }
}
