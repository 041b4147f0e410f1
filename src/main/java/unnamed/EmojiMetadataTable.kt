package unnamed

import java.nio.ByteBuffer

/** A flatbuffers table of the emoji metadata: the table at [position] in [buffer]. */
class EmojiMetadataTable(@JvmField val buffer: ByteBuffer, @JvmField val position: Int) {
    private val vtable = position - buffer.getInt(position)
    private val vtableSize = buffer.getShort(vtable).toInt()

    /** Offset of the field at [vtableOffset] from the table start; 0 when the field is absent. */
    fun fieldOffset(vtableOffset: Int): Int =
        if (vtableOffset < vtableSize) buffer.getShort(vtable + vtableOffset).toInt() else 0

    /** The start of the vector field at [vtableOffset] (past its length), or -1 when absent. */
    fun vectorStart(vtableOffset: Int): Int {
        val offset = fieldOffset(vtableOffset)
        if (offset == 0) return -1
        val at = position + offset
        return at + buffer.getInt(at) + 4
    }
}
