package unnamed

/** The database runners under the name the recording scheduler calls. */
typealias DbCalls = CoroutineBridge
