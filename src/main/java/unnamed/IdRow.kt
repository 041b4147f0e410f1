package unnamed

/** A query row that only carries a row id. */
data class IdRow(val id: Long)
