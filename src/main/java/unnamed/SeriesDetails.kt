package unnamed

/** The series whose season is downloaded: its catalog row. */
typealias SeriesDetails = SeriesEntity
