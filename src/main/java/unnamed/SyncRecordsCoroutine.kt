/*
 * Runs one download and builds a list of channel entries for display. SyncRecordsCoroutine hands
 * the request to a DownloadManager while a sibling coroutine monitors the caller's job. Afterwards
 * it clears the manager's shared fields and polls downloads, whether the download succeeded,
 * failed or was cancelled. ChannelListCoroutine picks a channel query by filter, drops channels
 * whose group title is hidden, and maps each record to a ChannelEntry.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChannelLists.AllChannels
import unnamed.ChannelLists.CategoryChannels
import unnamed.ChannelLists.ChannelEntry
import unnamed.ChannelLists.ChannelFilter
import unnamed.ChannelLists.PopularChannels
import unnamed.ChannelLists.RecentChannels
import unnamed.ChannelLists.SourceChannels

class SyncRecordsCoroutine(val owner: DownloadManager, val request: DownloadItem, val limit: Int, var timestamp: Long, val key: ProgressSink) {
    suspend fun downloadRecords(scope: CoroutineScope): Any? {
        owner.pendingAction = null
        // The start time stays set only while downloadFile runs and is reset to 0 in the finally
        // block.
        owner.wallClockSec = request.startTime
        // This is null when the scope carries no Job, and monitorProgress receives that null.
        val job: Job? = scope.coroutineContext[Job]
        // Watches the calling job while the download runs
        val watcher = scope.launch { owner.monitorProgress(job) }
        try {
            return owner.downloadFile(request, limit, timestamp, key)
        } finally {
            // The monitor is stopped before the manager fields set on entry are cleared.
            watcher.cancel(null)
            owner.wallClockSec = 0L
            owner.activeCall = null
            owner.progress.cancel(null)
            // Runs even when the download was cancelled or failed
            withContext(NonCancellable) { owner.pollDownloads(request) }
        }
    }
}

class ChannelListCoroutine(val repository: ChannelRepository, val filter: ChannelFilter, val query: String, val limit: Int) {
    suspend fun loadChannels(): List<ChannelEntry> {
        val now = repository.clock.now()
        // Keys of the channels tagged as "CHANNEL" at this moment
        val taggedKeys = repository.database.tagDao().tagsOfType(now, "CHANNEL").map { it.key }.toHashSet()
        val hidden = repository.hiddenIds()
        var records = when (filter) {
            // Here 0L and null mean no category, and the caller's limit applies, unlike the
            // category branch, which passes Int.MAX_VALUE and excludes archived channels.
            AllChannels -> repository.database.channelDao().query(now, 0L, null, query, limit, repository.includeArchived, hidden)
            RecentChannels -> repository.database.channelDao().recent(now)
            PopularChannels -> repository.database.channelDao().popular(repository.pageSize, now)
            is CategoryChannels -> repository.database.channelDao().query(now, filter.categoryId, filter.categoryName, query, Int.MAX_VALUE, false, hidden)
            is SourceChannels -> repository.database.channelDao().bySource(now, filter.sourceId)
        }
        // This group-title filter runs for every branch, including those whose queries never
        // receive the hidden list.
        val hiddenSet = hidden.toHashSet()
        if (hiddenSet.isNotEmpty()) {
            records = records.filter { !hiddenSet.contains(it.channel.groupTitle) }
        }
        val metadata = repository.loadMetadata(records)
        return records.map {
            val channel = it.channel
            ChannelEntry(
                repository.describe(it, metadata),
                it.label(),
                it.enabled == true,
                taggedKeys.contains(channel.sourceId to channel.externalId)
            )
        }
    }
}
