package unnamed

/** Kind 0 reads the guide channels of the enabled EPG sources at their active generation. */
typealias LoadAllQuery = DbQueryFunction
