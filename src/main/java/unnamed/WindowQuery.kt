package unnamed

/** The time-window recording query under the name the recording scheduler builds. */
typealias WindowQuery = SqlQueries
