package unnamed

object SqlPlaceholderUtils {
    /** Throws when [offset] and [count] do not describe a range inside [size] elements. */
    fun checkBounds(size: Long, offset: Long, count: Long) {
        if (offset or count < 0 || offset > size || size - offset < count) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$count")
        }
    }
}
