/*
 * A cursor over data. reset and resetTo set the readable limit and rewind position to 0, then each
 * read advances position, high byte first.
 */
package unnamed

/** Reads big-endian unsigned values from a byte array, up to [limit]. */
class ByteReader {
    @JvmField
    var data: ByteArray = ByteArray(0)
    var position: Int = 0
        private set
    var limit: Int = 0
        private set

    fun reset(limit: Int, data: ByteArray) {
        this.data = data
        this.limit = limit
        position = 0
    }

    /** Empties the reader and makes room for [size] bytes. */
    fun resetTo(size: Int) {
        // Keeps the current array when it is already big enough; its old bytes are not cleared.
        if (data.size < size) data = ByteArray(size)
        limit = size
        position = 0
    }

    fun setPosition(position: Int) {
        // position may equal limit, meaning nothing is left; anything outside 0..limit throws
        // IllegalArgumentException.
        require(position in 0..limit)
        this.position = position
    }

    fun bytesLeft(): Int = limit - position

    fun skipBytes(count: Int) = setPosition(position + count)

    fun peekUnsignedByte(): Int = data[position].toInt() and 0xFF

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF

    /**
     * The left read runs first, so bytes 0x01 0x02 give 0x0102, which is 258.
     */
    fun readUnsignedShort(): Int = (readUnsignedByte() shl 8) or readUnsignedByte()

    fun readUnsignedInt24(): Int = (readUnsignedShort() shl 8) or readUnsignedByte()

    fun readBytes(target: ByteArray, offset: Int, count: Int) {
        System.arraycopy(data, position, target, offset, count)
        position += count
    }
}
