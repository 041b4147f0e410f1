/*
 * Reconciles a batch of remote movies or series with the rows already stored for one owner,
 * stamping every matched or new row with the given generation. Each function loads the existing
 * rows in chunks, indexes them by remoteId, and sorts the incoming items into inserts, updates and
 * unchanged ids. Unchanged rows get only their generation rewritten with raw SQL, while changed
 * and new rows go through the DAO. Stored rows whose remoteId is absent from the batch are not
 * touched and keep their old generation.
 */
package unnamed

import androidx.room.util.appendPlaceholders
import unnamed.CoroutineBridge.performSuspending

suspend fun syncMovies(
    items: List<RemoteMovie>, 
    generation: Long, 
    databaseHolder: DatabaseHolder, 
    ownerId: Long
) {
    val database = databaseHolder.database
    val remoteIds = items.map { it.remoteId }
    val existingItems = mutableListOf<LocalMovie>()
    // Ids are looked up 900 at a time, so 2,000 items make three DAO calls of 900, 900 and 200
    // ids.
    remoteIds.chunked(900).forEach { chunk ->
        existingItems.addAll(database.epgDao().findMoviesByIds(ownerId, chunk))
    }
    // If two stored rows share a remoteId, the later one in the list wins the map entry.
    val existingMap = existingItems.associateBy { it.remoteId }
    
    val insertedItems = mutableListOf<LocalMovie>()
    val updatedItems = mutableListOf<LocalMovie>()
    val unchangedIds = mutableListOf<Long>()
    
    items.forEach { remoteItem ->
        val newItem = DatabaseQueries.toLocalMovie(remoteItem, generation)
        val existingItem = existingMap[newItem.remoteId]
        // If the batch repeats a remoteId with no stored row, each copy is queued for insert.
        if (existingItem == null) {
            insertedItems.add(newItem)
            return@forEach
        }
        
        // Missing remote values fall back to the stored row; the stored timestamp wins
        val preserved = newItem.copy(
            id = existingItem.id,
            title = newItem.title ?: existingItem.title,
            posterUrl = newItem.posterUrl ?: existingItem.posterUrl,
            backdropUrl = newItem.backdropUrl ?: existingItem.backdropUrl,
            description = newItem.description ?: existingItem.description,
            genre = newItem.genre ?: existingItem.genre,
            year = newItem.year ?: existingItem.year,
            runtime = newItem.runtime ?: existingItem.runtime,
            rating = newItem.rating ?: existingItem.rating,
            trailerUrl = newItem.trailerUrl ?: existingItem.trailerUrl,
            addedAt = existingItem.addedAt ?: newItem.addedAt
        )
        // Data class equality compares every constructor field, so the stored row is given the new
        // generation first. A row that differs only by an old generation, such as 4 against 5,
        // counts as unchanged.
        if (preserved == existingItem.copy(generation = generation)) {
            unchangedIds.add(existingItem.id)
        } else {
            updatedItems.add(preserved)
        }
    }
    
    // Unchanged rows only get their generation bumped
    unchangedIds.chunked(900).forEach { chunk ->
        val builder = StringBuilder()
        // Each statement binds at most 901 values: one generation plus up to 900 ids.
        builder.append("UPDATE movies SET generation = ? WHERE id IN (")
        // Appends chunk.size comma-separated question marks, so a chunk of three ids gives
        // "?,?,?".
        appendPlaceholders(builder, chunk.size)
        val sql = builder.append(")").toString()
        performSuspending(database, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindLong(1, generation)
                // SQLite parameters are 1-based, and slot 1 holds the generation, so ids start at
                // 2.
                var index = 2
                for (id in chunk) {
                    statement.bindLong(index, id)
                    index++
                }
                statement.step()
            } finally {
                // The statement is closed even when binding or stepping throws.
                statement.close()
            }
        }
    }
    
    // Empty lists skip the DAO call entirely.
    if (updatedItems.isNotEmpty()) {
        database.epgDao().updateMovies(updatedItems)
    }
    if (insertedItems.isNotEmpty()) {
        database.epgDao().insertMovies(insertedItems)
    }
}

/**
 * Follows the same flow as syncMovies, but the incoming items are only copied with the new
 * generation, and runtime is not among the merged fields.
 */
suspend fun syncSeries(
    items: List<MediaItem>, 
    generation: Long, 
    databaseHolder: DatabaseHolder, 
    ownerId: Long
) {
    val database = databaseHolder.database
    val remoteIds = items.map { it.remoteId }
    val existingItems = mutableListOf<LocalSeries>()
    remoteIds.chunked(900).forEach { chunk ->
        existingItems.addAll(database.epgDao().findSeriesByIds(ownerId, chunk))
    }
    val existingMap = existingItems.associateBy { it.remoteId }
    
    val insertedItems = mutableListOf<LocalSeries>()
    val updatedItems = mutableListOf<LocalSeries>()
    val unchangedIds = mutableListOf<Long>()
    
    items.forEach { remoteItem ->
        val newItem = remoteItem.copy(generation = generation)
        
        val existingItem = existingMap[newItem.remoteId]
        if (existingItem == null) {
            insertedItems.add(newItem)
            return@forEach
        }
        
        // Missing remote values fall back to the stored row; the stored timestamp wins
        val preserved = newItem.copy(
            id = existingItem.id,
            title = newItem.title ?: existingItem.title,
            posterUrl = newItem.posterUrl ?: existingItem.posterUrl,
            backdropUrl = newItem.backdropUrl ?: existingItem.backdropUrl,
            description = newItem.description ?: existingItem.description,
            genre = newItem.genre ?: existingItem.genre,
            year = newItem.year ?: existingItem.year,
            rating = newItem.rating ?: existingItem.rating,
            trailerUrl = newItem.trailerUrl ?: existingItem.trailerUrl,
            addedAt = existingItem.addedAt ?: newItem.addedAt
        )
        // As with movies, a match that differs only in generation is counted as unchanged.
        if (preserved == existingItem.copy(generation = generation)) {
            unchangedIds.add(existingItem.id)
        } else {
            updatedItems.add(preserved)
        }
    }
    
    // Unchanged rows only get their generation bumped
    unchangedIds.chunked(900).forEach { chunk ->
        val builder = StringBuilder()
        builder.append("UPDATE series SET generation = ? WHERE id IN (")
        appendPlaceholders(builder, chunk.size)
        val sql = builder.append(")").toString()
        performSuspending(database, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindLong(1, generation)
                // The ids are bound from slot 2 onward, after the generation in slot 1.
                var index = 2
                for (id in chunk) {
                    statement.bindLong(index, id)
                    index++
                }
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
    
    // Updated rows keep their stored id, so the DAO updates them in place.
    if (updatedItems.isNotEmpty()) {
        database.epgDao().updateSeries(updatedItems)
    }
    if (insertedItems.isNotEmpty()) {
        database.epgDao().insertSeries(insertedItems)
    }
}
