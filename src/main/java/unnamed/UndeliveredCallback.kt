package unnamed

/** Told of each message still queued when its consumer stops, with the cause of the stop. */
fun interface UndeliveredCallback {
    fun onUndelivered(message: Any?, cause: Throwable?)
}
