package unnamed

object SharedUtils {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /** The value of one hex digit, either case. */
    fun hexDigit(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }

    fun firstOrDefault(list: List<*>, default: Any?): Any? = if (list.isEmpty()) default else list[0]

    fun lastElement(list: List<*>): Any? = list.last()
}
