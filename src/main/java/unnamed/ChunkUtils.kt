package unnamed

/** Splitting of lists into chunks of a bounded size. */
object ChunkUtils {
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    fun <T> chunked(size: Int, items: Iterable<T>): List<List<T>> = items.chunked(size)
}
