package unnamed

/** How one download attempt ended; it decides what the download loop does next. */
enum class Status {
    DONE,
    FAILED,
    PAUSED,
    DELETED,
    YIELDED,
    NETWORK,
}
