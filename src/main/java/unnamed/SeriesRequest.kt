package unnamed

/** The series whose seasons are wanted: the playlist it comes from and its id there. */
data class SeriesRequest(val sourceId: Long, val seriesId: String)
