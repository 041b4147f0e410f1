package unnamed

/** A pooled connection that runs transactions: [d] tells whether one is open, [a] runs [block] inside one of [type]. */
interface r23 {
    suspend fun d(): Boolean

    suspend fun a(type: q23, block: suspend (r23) -> Any?): Any?
}
