package unnamed

/** The work spec row a worker runs for. */
typealias WorkSpecRow = WorkSpec

typealias WorkLogger = androidx.work.Logger
