/*
 * Performs one playlist action chosen by action: 0 moves the entry up one place, 1 moves it down,
 * and anything else deletes it.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaylistMoveAction(
    private val source: PlaylistRepository,
    private val item: PlaylistEntry,
    private val controller: SettingsFragment,
    private val action: Byte,
) {
    suspend fun run() {
        when (action.toInt()) {
            0 -> {
                source.store.move(item.id, -1)
                controller.showToast("Moved up")
            }
            1 -> {
                source.store.move(item.id, 1)
                controller.showToast("Moved down")
            }
            else -> {
                val repo = source.store
                val playlistId = item.id
                // The delete waits for the IO block to finish before the toast and the back-stack
                // pop.
                withContext(Dispatchers.IO, PlaylistStoreBlock(repo, playlistId, 1))
                ViewUtils.showToast(controller.U(), "Playlist deleted")
                controller.parentFragmentManager.popBackStack()
            }
        }
    }
}
