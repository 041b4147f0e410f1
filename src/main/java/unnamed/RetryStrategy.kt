package unnamed

/** Maps a time value before a retry is scheduled. */
interface RetryStrategy {
    fun identityValue(l: Long): Long
}
