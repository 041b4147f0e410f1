/*
 * Runs a CategoryTransaction for one id inside a database transaction on the IO dispatcher. An
 * instance built from the owner is used for load(), which fetches the playlist repository and
 * hands the work to a repository-built instance whose loadInTransaction() does the write.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryLoader private constructor(
    private val owner: PlaylistCheckStep?,
    private val repository: PlaylistRepository?,
    private val id: Long,
) {
    constructor(owner: PlaylistCheckStep, id: Long) : this(owner, null, id)

    constructor(repository: PlaylistRepository, id: Long) : this(null, repository, id)

    suspend fun load() {
        val repository = Injection.from(owner!!.appContext()).repositories().playlistRepository
        withContext(Dispatchers.IO) { CategoryLoader(repository, id).loadInTransaction() }
    }

    suspend fun loadInTransaction(): Any? {
        val repository = repository!!
        return DatabaseTransactions.run(repository.database, CategoryTransaction(repository, id))
    }
}
