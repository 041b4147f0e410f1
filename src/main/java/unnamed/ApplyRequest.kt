package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The changes one side sends the other to apply, and [base], the record versions both sides hold
 * once they are applied; [ts] and [nonce] stop replays.
 */
class ApplyRequest(
    @JvmField val ts: Long,
    @JvmField val nonce: String,
    @JvmField val changes: EntrySource,
    @JvmField val base: Map<String, Long>,
) {
    /** The deserializer's constructor; every field is required, so [seenMask] must be 15. */
    constructor(seenMask: Int, ts: Long, nonce: String?, changes: EntrySource?, base: Map<String, Long>?) :
        this(ts, checkNotNull(nonce), checkNotNull(changes), checkNotNull(base)) {
        require(seenMask and 15 == 15) { "ApplyRequest is missing fields (mask $seenMask)" }
    }

    companion object {
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { MapSerializer(String.serializer(), Long.serializer()) },
        )

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ApplyRequest> = ApplyRequestSerializer.INSTANCE as KSerializer<ApplyRequest>
    }
}
