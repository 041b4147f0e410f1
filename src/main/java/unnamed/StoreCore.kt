package unnamed

import androidx.datastore.core.Serializer
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * The engine under a DataStore: one value kept in [file] through [serializer]. Every write raises
 * the version; [inMemoryState] holds the last state read or written.
 */
class StoreCore(private val file: File, private val serializer: Serializer<Any?>) {
    val connection = Connection()
    val inMemoryState = StateStore()
    private val coordinator = Coordinator()
    @Volatile
    private var version = 0

    inner class Connection : StoreBlock.Scope {
        /** The stored value, or the serializer's default when the file does not exist yet. */
        override suspend fun readData(): Any? = try {
            FileInputStream(file).use { serializer.readFrom(it) }
        } catch (e: FileNotFoundException) {
            serializer.defaultValue
        }

        suspend fun readScope(block: StoreBlock): Any? = block(this, false)
    }

    /** Serialises the store's migrations and writes. */
    inner class Coordinator {
        private val mutex = Mutex()

        suspend fun withLock(block: suspend () -> Any?): Any? = mutex.withLock { block() }
    }

    fun coordinator(): Coordinator = coordinator

    fun versionSource(): StoreCore = this

    fun currentVersion(): Int = version

    /** Reads the stored value; with [requireLock] the read waits for a running write or migration. */
    suspend fun readState(requireLock: Boolean): DataState {
        val readVersion = version
        val value = if (requireLock) coordinator.withLock { connection.readData() } else connection.readData()
        return DataState(value, value?.hashCode() ?: 0, readVersion)
    }

    /**
     * Writes [value] through a scratch file renamed over the store, so a failed write leaves the
     * old value. Returns the new version.
     */
    suspend fun writeData(value: Any?, updateCache: Boolean): Int {
        file.parentFile?.mkdirs()
        val scratch = File(file.path + ".tmp")
        FileOutputStream(scratch).use {
            serializer.writeTo(value, it)
            it.fd.sync()
        }
        if (!scratch.renameTo(file)) {
            throw IOException("Unable to rename " + scratch + " to " + file)
        }
        val newVersion = ++version
        if (updateCache) {
            inMemoryState.updateState(DataState(value, value?.hashCode() ?: 0, newVersion))
        }
        return newVersion
    }
}

/** Makes [state] the cached state unless the cache already holds a newer one. */
fun StateStore.publish(state: StoreState) = updateState(state)
