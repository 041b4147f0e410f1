/*
 * Provides a FlowCollector whose emit behaviour depends on a byte kind chosen at construction. The
 * three constructors fill the same four fields with different meanings, and emit casts them back
 * by kind. Kind 0 uses a BooleanRef shared across emissions, so its state persists between calls.
 */
package unnamed

import androidx.preference.Preference
import java.io.Serializable
import java.util.HashMap
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector with four behaviours selected by [kind]: drop-while forwarding (0),
 * database query per emission (1), preference summary sync (2) and forwarding in another context (3).
 */
@Suppress("UNCHECKED_CAST")
class PreferenceSyncFlow : FlowCollector<Any?> {
    /**
     * Set to 3 or 1 by the dedicated constructors; the general constructor accepts any byte, and
     * values other than 0 to 2 take the context-forwarding path.
     */
    private val kind: Byte
    private val owner: Any?
    private val target: Any?
    private val payload: Any?

    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        kind = 3
        owner = context
        // Computed once here and passed to runInContext on every emission, together with the
        // context.
        target = countThreadElements(context)
        // Wrapping downstream.emit lets the kind 3 branch forward values through payload without
        // knowing the collector type.
        val forward: suspend (Any?) -> Unit = { downstream.emit(it) }
        payload = forward
    }

    /**
     * Used for kinds 0 and 2. In kind 0, payload holds the predicate and owner holds the flag; in
     * kind 2, payload holds a HashMap of preferences and target holds a layout key.
     */
    constructor(owner: Any?, target: Any?, payload: Serializable?, kind: Byte) {
        this.kind = kind
        this.owner = owner
        this.target = target
        this.payload = payload
    }

    /**
     * owner and target are swapped here compared with the context constructor: owner is the
     * database and target is the downstream collector.
     */
    constructor(downstream: FlowCollector<Any?>, database: ConnectionManagerHolder, block: (Any?) -> Any?) {
        kind = 1
        this.target = downstream
        this.owner = database
        this.payload = block
    }

    /** [emit] under the name its Java continuation re-enters. */
    suspend fun collect(value: Any?) = emit(value)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0.toByte() -> {
                val downstream = target as FlowCollector<Any?>
                val passed = owner as Ref.BooleanRef
                // Once the flag is set, the predicate never runs again. For example, with the
                // predicate "x < 3" and inputs 1, 2, 5, 1, the collector forwards 5 and then 1.
                if (passed.element) {
                    downstream.emit(value)
                    return
                }
                val predicate = payload as suspend (Any?) -> Boolean
                // Forward everything from the first value that fails the predicate
                if (!predicate(value)) {
                    passed.element = true
                    downstream.emit(value)
                }
            }
            1.toByte() -> {
                val downstream = target as FlowCollector<Any?>
                // The incoming value is ignored; each emission runs the stored block against the
                // database and forwards only the result.
                val result = SuspendDatabaseCalls.performSuspending(owner as ConnectionManagerHolder, true, false, payload as (Any?) -> Any?)
                downstream.emit(result)
            }
            2.toByte() -> {
                val states = value as PreferenceStates
                val fragment = owner as SettingsFragment
                // A changed set of entries needs a full rebuild; otherwise only summaries change
                if (SettingsFragment.layoutKey(states) != target as String) {
                    fragment.refreshSettings()
                } else {
                    val preferences = payload as HashMap<Any?, Preference>
                    for (state in states.items()) {
                        // States whose key has no entry in the map are skipped by the safe call.
                        preferences[state.key]?.summary = SettingsFragment.summaryOf(state)
                    }
                }
            }
            else -> runInContext(owner as CoroutineContext, value, target, payload as suspend (Any?) -> Unit)
        }
    }
}
