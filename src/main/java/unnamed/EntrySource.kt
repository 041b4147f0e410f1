package unnamed

import kotlinx.serialization.builtins.ListSerializer

/** The records one side of a sync sends: those to store and those to delete. */
class EntrySource(
    @JvmField val upserts: List<SyncRecord> = emptyList(),
    @JvmField val deletes: List<SyncRecord> = emptyList(),
) {
    /** Deserialization constructor: an absent list (its bit clear in [seenMask]) is empty. */
    constructor(seenMask: Int, upserts: List<SyncRecord>?, deletes: List<SyncRecord>?) : this(
        if (seenMask and 1 == 0) emptyList() else upserts!!,
        if (seenMask and 2 == 0) emptyList() else deletes!!,
    )

    /** The names the sync code reads the two lists under. */
    val a: List<SyncRecord> get() = upserts
    val b: List<SyncRecord> get() = deletes

    companion object {
        @JvmField
        val childSerializers: Array<LazySerializer> = arrayOf(
            LazySerializer.of(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(SyncRecord.serializer()) },
            LazySerializer.of(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(SyncRecord.serializer()) },
        )
    }
}
