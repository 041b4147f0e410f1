package unnamed

/** Runs the step matching each entry of [steps], passing the entry's index. */
class StateArrayProcessor(
    private val steps: Array<StripeVideoContainer>,
    private val sink: SyncWorker,
    private val sourceSet: SourceSet,
) {

    suspend fun run() {
        steps.forEachIndexed { index, step ->
            when (step.ordinal) {
                0 -> Unit
                1 -> sink.queueStep(sourceSet, index)
                2 -> sink.queueFinalStep(sourceSet, index)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
