package unnamed

/**
 * A fixed-capacity ring buffer list: [h] is the storage ([i] slots), [j] the index of the first
 * element and [k] the number of elements.
 */
class sd2<T>(@JvmField var k: Int, @JvmField val h: Array<Any?>) : AbstractList<T>(), RandomAccess {
    @JvmField val i: Int = h.size
    @JvmField var j: Int = 0

    override val size: Int get() = k

    /** The number of elements. */
    fun a(): Int = k

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): T {
        if (index < 0 || index >= k) throw IndexOutOfBoundsException("index: $index, size: $k")
        return h[(j + index) % i] as T
    }

    /** Drops the first [n] elements. */
    fun b(n: Int) {
        require(n in 0..k) { "n shouldn't be negative or greater than the size, but n = $n, size = $k" }
        for (step in 0 until n) h[(j + step) % i] = null
        if (n > 0) {
            j = (j + n) % i
            k -= n
        }
    }

    /** The elements in order, copied into [array], or into a new array of the same type if [array] is too small. */
    @Suppress("UNCHECKED_CAST")
    public override fun <E> toArray(array: Array<E>): Array<E> {
        val result = if (array.size < k) array.copyOf(k) as Array<E> else array
        for (index in 0 until k) result[index] = h[(j + index) % i] as E
        if (result.size > k) (result as Array<Any?>)[k] = null
        return result
    }
}
