package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/** Tracks a work spec's constraints over the [controllers] (one per kind of constraint). */
class ConstraintsTracker(private val controllers: List<FlowProvider>) {
    /** The state of [spec]'s constraints: the first unmet one's [PresentResult], or [AbsentResult] when all are met. */
    fun trackConstraints(spec: WorkSpec): Flow<Any?> {
        val flows = controllers.filter { it.matchesSpec(spec) }.map { it.createFlow(spec.constraints) }
        return combine(flows) { states -> states.firstOrNull { it is PresentResult } ?: AbsentResult }.distinctUntilChanged()
    }
}

/** Logs, when the constraint flow of [workSpec] is subscribed, that its constraints are tracked. */
class ConstraintFilterBlock(private val workSpec: WorkSpec, private val kind: Int) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        Logger4.getDefault().debug(ConstraintMatcher.TAG, "Constraints changed for " + workSpec.id)
    }
}

/** An unmet constraint; [value] is the stop reason it gives. */
typealias ConstraintResult = PresentResult

val PresentResult.value: Int get() = reason
