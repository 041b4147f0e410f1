/*
 * Renumbers playlist entries to their list positions, counting from 0, and writes only entries
 * whose order changes.
 */
package unnamed

import java.util.ArrayList

class PlaylistReindexer(
    private val items: ArrayList<PlaylistEntry>,
    private val repo: PlaylistStore,
) {
    suspend fun run() {
        var index = 0
        for (element in items) {
            val i = index + 1
            val currentEntry = element
            // For example, orders 0, 2, 5 update the second entry to 1 and the third to 2.
            if (currentEntry.sortOrder != index) {
                repo.database.playlistDao().update(
                    currentEntry.copy(sortOrder = index),
                )
            }
            index = i
        }
    }
}
