/*
 * Builds the guide list for a playlist by pairing each programme row from the EPG store with a
 * display row for its channel. load maps the playlist to a source key and returns an empty list
 * when there is none. It then walks the programmes in order, looking each channel up for the
 * current profile and keeping the result by key in seen. Channels in a hidden group are recorded
 * in processed, and all their programmes are dropped. A programme whose channel is not found is
 * still kept, with a null channel row.
 */
package unnamed

class ChannelListLoader(
    private val playlistId: String,
    private val forceRefresh: Boolean,
    private val repository: EpgRepository2,
) {
    suspend fun load(): List<ChannelProgramme> {
        val key = sourceKeyOf(playlistId) ?: return emptyList()
        val now = if (forceRefresh) 0L else System.currentTimeMillis()
        val programs = repository.database.epgDao().getPrograms(key, now)

        val seen = mutableMapOf<String, ChannelItemRow?>()
        val processed = mutableSetOf<String>()
        val result = mutableListOf<ChannelProgramme>()

        for (channel in programs) {
            // Channel details are looked up once per key; hidden channels are remembered and skipped.
            val mappedShow = seen.getOrPut(channel.key) {
                val show = repository.database.channelDao()
                    .findChannel(repository.profiles.currentProfileId(), channel.key)
                if (show == null) {
                    null
                } else if (repository.isHidden(show.channel.groupTitle)) {
                    processed.add(channel.key)
                    null
                } else {
                    ChannelItemRow(
                        repository.buildProgram(show, ProgramScope.CHANNEL),
                        false,
                        show.isBlocked(),
                        false
                    )
                }
            }

            if (!processed.contains(channel.key)) {
                result.add(ChannelProgramme(mappedShow, channel.toProgram()))
            }
        }

        return result
    }
}
