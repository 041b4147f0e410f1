package unnamed

/** The recordings row under the name the recording scheduler uses. */
typealias Recording = DataCopier
