package unnamed

/** Brings the tracker up to date before a write transaction. */
suspend fun ObservableQuery.e() {
    sync()
}

/** Runs the tracker's refresh after a write transaction. */
fun ObservableQuery.c() {
    refreshRunnable.invoke()
}
