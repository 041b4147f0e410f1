package unnamed

object AsyncUtil {
    /** A new incomplete CompletionJob. */
    @JvmStatic
    fun newDeferred(): CompletionJob = CompletionJob()
}
