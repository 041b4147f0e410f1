package unnamed

import unnamed.SuspendDatabaseCalls.performSuspending

private suspend fun ChannelEpgCache.fetchChannels(includeHidden: Boolean): List<ChannelHandler> {
    val channels = performSuspending(
        database.channelDao().db,
        true,
        false,
        ChannelUpdateCallable(settings.playlistId(), includeHidden)
    )

    // With restricted content hidden, channels in restricted groups are dropped after the query.
    return if (settings.hideRestricted()) {
        channels.filter { !isRestricted(it.group) }
    } else {
        channels
    }
}
