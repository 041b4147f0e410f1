/*
 * Calls delegate directly with the result of transactor.c() when isAtomic is false, and otherwise
 * runs it inside transactor.a with a mode chosen by isImmediate. The receiver.h() calls before and
 * after the transaction each run only when transactor.d() returns false at that moment.
 */
package unnamed

class ModeSwitchCoroutine(
    private val isAtomic: Boolean,
    private val isImmediate: Boolean,
    private val receiver: zd2,
    private val delegate: (Any?) -> Any?,
    private val kind: Byte,
) : suspend (r23) -> Any? {

    override suspend fun invoke(transactor: r23): Any? {
        if (!isAtomic) {
            return delegate((transactor as h72).c())
        }
        // With isImmediate set the transaction is deferred and the tracker calls around it are skipped
        val targetMode = if (isImmediate) q23.DEFERRED else q23.IMMEDIATE

        if (!isImmediate) {
            val entered = transactor.d()
            if (!entered) {
                receiver.h().e()
            }
        }

        val result = transactor.a(targetMode, tz(kind, null, delegate))
        if (isImmediate) {
            return result
        }
        if (!transactor.d()) {
            receiver.h().c()
        }
        return result
    }
}
