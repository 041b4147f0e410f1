package unnamed

/** Log tag and longest wait between retries of the check for unfinished work at start-up. */
object UnfinishedWorkCheck {
    @JvmField val tag: String = qe1.f("UnfinishedWorkListener")
    const val maxRetryDelay = 3_600_000L
}
