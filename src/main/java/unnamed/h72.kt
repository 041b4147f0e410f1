package unnamed

/** Gives the raw connection under a pooled one. */
interface h72 {
    fun c(): Any?
}
