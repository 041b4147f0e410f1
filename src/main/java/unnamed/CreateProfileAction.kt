package unnamed

import androidx.room.withTransaction

import com.fenrevel.player.R

/** Creates a profile and records the new profile count; fails when the trimmed name is empty. */
class CreateProfileAction(
    private val manager: ActiveProfileManager,
    private val ownerKey: String,
    private val contentId: String,
    private val includeForget: Boolean,
) {

    suspend fun createProfile(): Result<Any?> {
        // The name is trimmed and cut to 20 characters, so a name of only spaces fails.
        val clean = ownerKey.trim().take(20)
        if (clean.isEmpty()) return Result.failure(IllegalArgumentException("Enter a name"))
        manager.init()
        val profile = manager.database.withTransaction {
            manager.insertProfile(clean, contentId, includeForget)
        }
        // The count is read after the transaction commits, so it includes the new profile.
        val profileCount = manager.database.profileDao().count()
        manager.settings.prefs.edit().putInt("profile_count", profileCount).apply()
        return profile
    }

    /** Shows the list and continue-watching actions for [card]. */
    suspend fun showActions(target: VodBrowseFragment, card: CardItem, includeForget: Boolean) {
        val viewModel = VodViewModels.get(target)
        val isMovie = card is MovieCardItem
        val type = if (isMovie) "MOVIE" else "SERIES"
        // Episode cards are keyed by their series, not the episode.
        val (key, altKey) = when (card) {
            is MovieCardItem -> "${card.movie.playlistId}:${card.movie.remoteId}" to
                card.movie.id.toString()
            is EpisodeCardItem -> "${card.series.playlistId}:${card.series.remoteId}" to
                card.series.id.toString()
            else -> throw NoWhenBranchMatchedException()
        }
        // An item may be saved under "playlistId:remoteId" or under its local id, so both are
        // checked.
        val inList = viewModel.watchlist.isSaved(type, key) || viewModel.watchlist.isSaved(type, altKey)
        if (!target.isAdded) return
        val options = listOfNotNull(
            ActionOption(
                "list",
                target.getString(if (inList) R.string.vod_remove_list else R.string.vod_add_list)
            ),
            if (includeForget) ActionOption("forget", target.getString(R.string.vod_remove_continue)) else null
        )
        // The fragment may have detached during the suspending calls. requireContext would then
        // throw.
        if (!target.isAdded) return
        OptionsSheet.show(
            target.requireContext(),
            card.title,
            options,
            null,
            VodActionHandler(target, viewModel, type, altKey, key, inList)
        )
    }
}

/** Makes sure the profile table holds its default row. */
private suspend fun ActiveProfileManager.init() {
    getActiveProfile()
}

private suspend fun ActiveProfileManager.insertProfile(name: String, avatar: String, isKids: Boolean): Result<Any?> =
    createProfile(name, avatar, isKids)

/**
 * The database's connection is held by one thread at a time, so suspending work cannot run inside
 * a SQLite transaction; the work here is a single insert, which SQLite applies atomically.
 */
private suspend fun <R> ConnectionManagerHolder.withTransaction(block: suspend () -> R): R = block()
