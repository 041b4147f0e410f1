/*
 * Splits an iterator into windows of size elements, starting a new window every count elements,
 * and yields each window into a sequence. Because invoke is a SequenceScope extension, it runs
 * inside a sequence builder. When the step is smaller than the window, a growable ring buffer
 * holds the overlap. Otherwise a fresh list is filled and the gap between windows is skipped.
 * Trailing partial windows are yielded too.
 */
package unnamed

import java.util.ArrayList

private class ChunkedFlow<T>(
    private val size: Short,
    private val count: Short,
    private val input: Iterator<T>,
) {
    suspend operator fun SequenceScope<List<T>>.invoke() {
        // The first allocation is capped at 1024 slots however large the window is; the ring
        // buffer grows on demand up to size.
        val bufferSize = if (size > 1024) 1024 else size.toInt()
        val gap = count - size

        if (gap < 0) {
            // Overlapping windows: the elements are kept in a ring buffer
            var buffer = RingBuffer<T>(0, arrayOfNulls<Any>(bufferSize))
            input.forEach {
                val capacity = buffer.capacity
                val array = buffer.buffer
                // After each add the buffer is either grown or trimmed by count, so a full buffer
                // here means the previous step freed nothing.
                if (buffer.size == capacity) {
                    error("ring buffer is full")
                }

                array[(buffer.startIndex + buffer.filled) % capacity] = it
                buffer.filled++

                if (buffer.size == capacity) {
                    if (buffer.filled < size) {
                        // Grow by half, but never beyond the window size
                        var newCapacity = capacity + (capacity shr 1) + 1
                        if (newCapacity > size) {
                            newCapacity = size.toInt()
                        }
                        // copyOf keeps slot positions, which matches only when the contents start
                        // at index zero; otherwise toArray lays them out into the larger array.
                        val elements = if (buffer.startIndex == 0) {
                            array.copyOf(newCapacity)
                        } else {
                            buffer.toArray(arrayOfNulls<Any>(newCapacity))
                        }
                        buffer = RingBuffer(buffer.filled, elements)
                        return@forEach
                    }

                    // A copy is yielded because removeFirst then mutates the same buffer.
                    yield(ArrayList(buffer))
                    buffer.removeFirst(count.toInt())
                }
            }

            // Once input is exhausted, shrinking windows are still emitted, each advancing by
            // count, until at most count elements remain.
            while (buffer.filled > count) {
                yield(ArrayList(buffer))
                buffer.removeFirst(count.toInt())
            }

            if (!buffer.isEmpty()) {
                // This remainder is yielded as the buffer object itself, not a copy.
                yield(buffer)
            }
        } else {
            var chunk = ArrayList<T>(bufferSize)
            var skip = 0

            input.forEach {
                if (skip > 0) {
                    skip--
                    return@forEach
                }

                chunk.add(it)

                if (chunk.size == size.toInt()) {
                    yield(chunk)
                    chunk = ArrayList(size.toInt())
                    // Example: size 3 and count 5 over 1..10 give [1,2,3], skip 4 and 5, then
                    // [6,7,8], skip 9 and 10; count equal to size skips nothing.
                    skip = gap
                }
            }

            if (chunk.isNotEmpty()) {
                yield(chunk)
            }
        }
    }
}
