package unnamed

/** A suspending step whose frame (ResumeState2) re-enters [execute] on resumption. */
fun interface EngineFlowProducer {
    suspend fun execute(input: Any?): Any?
}
