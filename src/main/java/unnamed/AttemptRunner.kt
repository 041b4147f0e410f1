/*
 * Runs a check or a query against the store and pairs the outcome with a count, which is the fixed
 * source value unless retryFlag asks for the counter's current reading.
 */
package unnamed

class AttemptRunner(
    private val clock: StoreCore,
    private val source: Int
) {

    suspend fun run(retryFlag: Boolean): AttemptResult {
        val outcome: AttemptOutcome = try {
            // Any throwable from the check, including a failed cast, becomes an AttemptFailure
            // instead of escaping.
            clock.check(retryFlag) as AttemptOutcome
        } catch (e: Throwable) {
            var count = source
            if (retryFlag) {
                count = clock.counter().current()
            }
            AttemptFailure(e, count)
        }
        return AttemptResult(outcome, retryFlag)
    }

    suspend fun runQuery(retryFlag: Boolean): QueryResult {
        val value = (clock.client.value as RequestClient).execute(QueryBlock(3, null))
        var count = source
        if (retryFlag) {
            count = clock.counter().current()
        }
        return QueryResult(value?.hashCode() ?: 0, count, value)
    }
}
