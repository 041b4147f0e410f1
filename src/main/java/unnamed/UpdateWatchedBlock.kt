package unnamed

import kotlin.coroutines.Continuation

/** Rewrites channel [sourceKey] of playlist [playlistId]'s preferences row through [transform] (a default row when none is stored). */
class UpdateWatchedBlock(
    private val playlistId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val transform: Transformer,
    @Suppress("UNUSED_PARAMETER") binder: PortBinder,
    private val sourceKey: String,
) {
    fun write(connection: SqlDatabase) {
        val current = SqlOperation(playlistId, sourceKey, 2).invoke(connection) as ChannelPref? ?: ChannelPref(playlistId, sourceKey)
        EntityAdapter(1.toByte()).insert(connection, transform.invoke(current))
    }
}
