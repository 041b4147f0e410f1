package unnamed

/**
 * Reads (or creates) the channel's flag row for the active profile, applies
 * [update] to it and stores the result, then marks the channel as watched.
 */
class PlaybackProgressSaver(private val channelId: Long, private val update: (ChannelFlagEntity) -> ChannelFlagEntity, private val binder: PortBinder, private val flagKey: String) {

    suspend operator fun invoke() {
        val prof = binder.profileManager.getActiveProfileId()

        // A missing row starts with both flags false, so update always receives an entity.
        val existing = binder.database.channelDao()
            .getFlag(prof, channelId, flagKey) ?: ChannelFlagEntity(prof, channelId, flagKey, false, false)
        binder.database.channelDao().upsert(update(existing))

        // Runs after the upsert, with the same profile and key.
        binder.database.channelDao().markWatched(prof, channelId, flagKey)
    }
}
