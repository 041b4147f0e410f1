/*
 * Loads channel and channel-group data from the database for the current profile. fetchChannels
 * runs a channel-group query for the profile and playlist, then drops restricted groups when the
 * settings ask for it. ChannelFilter wraps the group-flag query as a suspend function of a scope.
 */
package unnamed

import unnamed.SuspendDatabaseCalls.performSuspending

suspend fun ChannelEpgCache.fetchChannels(includeHidden: Boolean): List<ChannelHandler> {
    val channels = performSuspending(
        database.channelDao().db,
        true,
        false,
        ChannelGroupQuery(settings.profileId(), settings.playlistId(), includeHidden)
    )

    // Restriction is checked against each channel's group, so whole groups disappear together;
    // with the setting off the query result is returned unchanged.
    return if (settings.hideRestricted()) {
        channels.filter { !isRestricted(it.group) }
    } else {
        channels
    }
}

/** The active profile's channel groups with their flags (user-made groups too when [includeCustom]), as a withContext block. */
class ChannelFilter(private val repository: EpgRepository2, private val includeCustom: Boolean) :
    suspend (kotlinx.coroutines.CoroutineScope) -> List<GroupFlagRow> {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): List<GroupFlagRow> =
        repository.database.groupDao().queryAll(repository.api.getActiveProfileId(), includeCustom).map { GroupFlagRow(it) }
}
