package unnamed

/**
 * Collector used by the flow operators. Kind 0 forwards a value only when it
 * differs from the last one recorded in [collected]; kind 1 forwards every
 * value and records any exception thrown downstream before rethrowing it.
 */
class FlowEmitter : ValueCollector {
    val kind: Byte
    val collected: ActionHolder
    val upstream: ValueCollector

    constructor(owner: DistinctFlow, collected: ActionHolder, upstream: ValueCollector) {
        kind = 0
        this.collected = collected
        this.upstream = upstream
    }

    constructor(upstream: ValueCollector, collected: ActionHolder) {
        kind = 1
        this.upstream = upstream
        this.collected = collected
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0.toByte() -> {
                val collected = this@FlowEmitter.collected
                // UNSET lets the first value through. After that, values equal by equals() are
                // dropped. The value is recorded before emitting, so it counts as seen even if
                // downstream throws.
                if (collected.value === FlowSymbols.UNSET || collected.value != value) {
                    collected.value = value
                    upstream.emit(value)
                }
            }

            else -> {
                try {
                    upstream.emit(value)
                } catch (e: Throwable) {
                    // Kept in the holder so the downstream failure is still visible after it
                    // propagates.
                    collected.value = e
                    throw e
                }
            }
        }
    }
}
