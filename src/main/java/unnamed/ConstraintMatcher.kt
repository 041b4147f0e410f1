/*
 * Counts constraint matches for a work spec by tracking its constraints, filtering that flow and
 * awaiting one adapted value.
 */
package unnamed

abstract class ConstraintMatcher {
    companion object {
        @JvmField
        val TAG: String = LogTags.prefixed("ConstraintTrkngWrkr")

        @JvmStatic
        suspend fun countConstraintMatches(tracker: ConstraintsTracker, workSpec: WorkSpec): Int {
            val constraintFlow = tracker.trackConstraints(workSpec)
            val filteredFlow = SafeCollectFlow(constraintFlow, ConstraintFilterBlock(workSpec, 0))
            val adaptedFlow = FlowAdapter(filteredFlow, 0)
            val result = Await.firstOf(adaptedFlow)
            // That value must be a ConstraintResult, or the cast throws.
            return (result as ConstraintResult).value
        }
    }
}
