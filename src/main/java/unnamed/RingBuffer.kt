package unnamed

/**
 * A fixed-capacity ring buffer list: [buffer] is the storage ([capacity] slots), [startIndex] the index
 * of the first element and [filled] the number of elements.
 */
class RingBuffer<T>(@JvmField var filled: Int, @JvmField val buffer: Array<Any?>) : AbstractList<T>(), RandomAccess {
    @JvmField val capacity: Int = buffer.size
    @JvmField var startIndex: Int = 0

    override val size: Int get() = filled

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): T {
        if (index < 0 || index >= filled) throw IndexOutOfBoundsException("index: $index, size: $filled")
        return buffer[(startIndex + index) % capacity] as T
    }

    /** Drops the first [n] elements. */
    fun removeFirst(n: Int) {
        require(n in 0..filled) { "n shouldn't be negative or greater than the size, but n = $n, size = $filled" }
        for (step in 0 until n) buffer[(startIndex + step) % capacity] = null
        if (n > 0) {
            startIndex = (startIndex + n) % capacity
            filled -= n
        }
    }

    /** The elements in order, copied into [array], or into a new array of the same type if [array] is too small. */
    @Suppress("UNCHECKED_CAST")
    public override fun <E> toArray(array: Array<E>): Array<E> {
        val result = if (array.size < filled) array.copyOf(filled) as Array<E> else array
        for (index in 0 until filled) result[index] = buffer[(startIndex + index) % capacity] as E
        if (result.size > filled) (result as Array<Any?>)[filled] = null
        return result
    }
}
