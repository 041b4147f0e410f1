package unnamed

/** The coroutines BufferOverflow policy under its short name. */
typealias kk = kotlinx.coroutines.channels.BufferOverflow
