package unnamed

class DataStoreUpdater(val mutex: Lock, val initState: FlagHolder, val dataHolder: ActionHolder, val writer: ConnectionChecker) {
    // Applies the transform under the lock and writes the result only when it differs from the held value.
    suspend fun updateData(transform: MigrationFold): Any? {
        // The finally block below releases the lock even when the transform or the write throws.
        mutex.lock()
        try {
            if (initState.finished) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }
            val current: Any? = dataHolder.value
            val updated: Any? = transform(current)
            if (updated != dataHolder.value) {
                // The write runs before the held value changes, so a write that throws leaves the
                // old value in place.
                writer.write(updated, false)
                dataHolder.value = updated
            }
            return dataHolder.value
        } finally {
            mutex.unlock(null)
        }
    }
}
