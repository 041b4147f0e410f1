package unnamed

/** The transaction body of [ModeSwitchCoroutine]: runs [delegate] on the raw connection of the transaction's scope. */
class tz(
    private val kind: Byte,
    completion: Any?,
    private val delegate: (Any?) -> Any?,
) : suspend (r23) -> Any? {
    override suspend fun invoke(scope: r23): Any? = delegate((scope as h72).c())
}
