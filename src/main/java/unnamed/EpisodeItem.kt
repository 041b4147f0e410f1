package unnamed

/** The series row under the name the details screen uses. */
typealias EpisodeItem = SeriesEntity
