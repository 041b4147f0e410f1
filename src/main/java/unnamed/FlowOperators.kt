package unnamed

object FlowOperators {
    /** Drops values equal to the previous one; a state flow already does, so it is kept as is. */
    @JvmStatic
    fun distinctValues(flow: Flow): Flow = if (flow is DistinctFlow || flow is StateFlowImpl) flow else DistinctFlow(flow)
}
