/*
 * Holds one conflated value that setValue, emit and compareAndSet replace and that collect
 * delivers to each active collector. compareAndSet writes the value under the lock and then,
 * outside the lock, walks the slot array. For each slot it either marks an idle collector PENDING
 * or resumes a parked one. Each collect call claims a slot, emits the value whenever it differs
 * from the last one emitted, and then parks in its slot until an update marks it. Null is stored
 * as FlowSymbols.NullValue and turned back into null on read.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.util.Arrays
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow

// State holder whose value lives in a volatile field accessed through Unsafe.
// Each collector holds a Slot; version is odd while an update is notifying the slots.
@Suppress("NonAtomicOperationOnVolatileField")
class StateFlowImpl(
    initialState: Any?,
) : AbstractStateHolder(), Flow, FusibleFlow, ReadonlyState, FlowCallback {

    // Looked up by name for the Unsafe offset below
    @Volatile private var `_state$volatile`: Any? = initialState

    /**
     * Even while idle and odd during a notify pass; a concurrent update adds 2, e.g. 4 becomes 5
     * at the start, another update makes it 7, the pass sees 7 != 5, walks again with 7, then ends
     * at 8.
     */
    var version: Int = 0

    /**
     * Returns false only when expect is non-null and differs from the current state; a null expect
     * accepts any state. Setting an equal value returns true without notifying anyone.
     */
    fun compareAndSet(expect: Any?, update: Any?): Boolean {
        var curSequence: Int
        var curSlots: Array<Slot?>?
        synchronized(this) {
            val unsafe = UnsafeHolder.unsafe
            val currentState = unsafe.getObjectVolatile(this, stateOffset)
            if (expect != null && !WorkProgressHttpClient.areEqual(currentState, expect)) return false
            if (WorkProgressHttpClient.areEqual(currentState, update)) return true
            unsafe.putObjectVolatile(this, stateOffset, update)
            val sequence = version
            if (sequence and 1 != 0) {
                // Another update is already notifying; it will pick up this change
                version = sequence + 2
                return true
            }
            curSequence = sequence + 1
            version = curSequence
            curSlots = slots
        }
        // Slots are walked outside the monitor so resuming collectors never runs under the lock;
        // passes repeat until no update arrived during the last one.
        while (true) {
            val notifySlots = curSlots
            if (notifySlots != null) {
                for (slot in notifySlots) {
                    if (slot == null) continue
                    val state = slot.state
                    while (true) {
                        // null means the slot has no collector, and PENDING means a wake-up is
                        // already queued, so either way nothing more is needed.
                        val current = state.get() ?: break
                        if (current === SlotSymbols.PENDING) break
                        // A collector that is running but not parked gets PENDING, so its next
                        // getAndSet sees the update instead of suspending; a parked waiter is
                        // swapped back to NONE first so it is resumed only once.
                        if (current === SlotSymbols.NONE) {
                            if (state.compareAndSet(current, SlotSymbols.PENDING)) break
                        } else if (state.compareAndSet(current, SlotSymbols.NONE)) {
                            (current as SuspendedWaiter).resume(Unit)
                            break
                        }
                    }
                }
            }
            synchronized(this) {
                val sequence = version
                // An unchanged version means no update came in during this pass, so the walk stops
                // and version returns to even.
                if (sequence == curSequence) {
                    version = curSequence + 1
                    return true
                }
                curSlots = slots
                curSequence = sequence
            }
        }
    }

    fun setValue(value: Any?) {
        // Storing null as the marker keeps the null expect argument free to mean "accept any
        // current state".
        compareAndSet(null, value ?: FlowSymbols.NullValue)
    }

    override val value: Any?
        get() {
            val raw = UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset)
            return if (raw === FlowSymbols.NullValue) null else raw
        }

    override suspend fun collect(collector: FlowCallback) {
        // Acquire a free slot for this collector
        val slot = synchronized(this) {
            val existing = slots
            val current: Array<Slot?> = when {
                // The array starts with two entries and doubles once every entry is claimed, e.g.
                // a third collector copies 2 entries into a 4-entry array.
                existing == null -> arrayOfNulls<Slot>(2).also { slots = it }
                slotCount >= existing.size -> Arrays.copyOf(existing, existing.size * 2).also { slots = it }
                else -> existing
            }
            // Scanning starts at nextIndex and wraps around; a non-null state belongs to another
            // collector, and a null one is claimed by setting it to NONE.
            var index = nextIndex
            var candidate: Slot
            do {
                var found = current[index]
                if (found == null) {
                    found = Slot()
                    current[index] = found
                }
                candidate = found
                index++
                if (index >= current.size) index = 0
                val state = candidate.state
                val acquired = if (state.get() != null) {
                    false
                } else {
                    state.set(SlotSymbols.NONE)
                    true
                }
            } while (!acquired)
            nextIndex = index
            slotCount++
            candidate
        }

        try {
            val job = coroutineContext[ContextKeys.job]
            var oldState: Any? = null
            while (true) {
                val newState = UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset)
                if (job != null && !job.isActive) {
                    throw job.getCancellationException()
                }
                // oldState is null only before the first pass, so the first value is always
                // emitted; after that, values equal to the last one are skipped.
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === FlowSymbols.NullValue) null else newState)
                    oldState = newState
                }
                // Resetting to NONE consumes any pending mark; if one was there, the loop rereads
                // the state instead of suspending.
                if (slot.state.getAndSet(SlotSymbols.NONE) === SlotSymbols.PENDING) {
                    continue
                }
                // Park until an update marks this slot pending
                suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                    val waiter = SuspendedWaiter(1, CoroutineUtils.intercepted(uCont))
                    waiter.initCancellability()
                    // The CAS fails when an update has already changed the slot from NONE, and
                    // then the waiter resumes at once so that update is not missed.
                    while (!slot.state.compareAndSet(SlotSymbols.NONE, waiter)) {
                        if (slot.state.get() !== SlotSymbols.NONE) {
                            waiter.resume(Unit)
                            break
                        }
                    }
                    val result = waiter.getResult()
                    if (result === COROUTINE_SUSPENDED) result else Unit
                }
            }
        } catch (e: Throwable) {
            // Release the slot before rethrowing
            val resumes = synchronized(this) {
                slotCount--
                if (slotCount == 0) {
                    nextIndex = 0
                }
                // A null state frees the slot for the next collect call to claim.
                slot.state.set(null)
                Resumes.EMPTY
            }
            for (cont in resumes) {
                cont?.resume(Unit)
            }
            throw e
        }
    }

    // Returns this flow unchanged when the requested buffering adds nothing to a conflated state.
    override fun create(
        currentContext: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
    ): Flow {
        // Returns this for capacity 0, 1 or -2 with DROP_OLDEST, or 0 or -3 with SUSPEND; every
        // other combination gets a ChannelFlowTransform.
        val isSmallOrBuffered = (capacity in 0..1) || capacity == -2
        if (isSmallOrBuffered && onBufferOverflow == BufferOverflow.DROP_OLDEST)
            return this
        if ((capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND)
            return this
        return ChannelFlowTransform(this, currentContext, capacity, onBufferOverflow)
    }

    override suspend fun emit(value: Any?) {
        setValue(value)
    }

    companion object {
        /**
         * Computed at class initialization from the backing field's name, so renaming that field
         * breaks the lookup and makes getDeclaredField throw.
         */
        @JvmField
        val stateOffset: Long =
            UnsafeHolder.unsafe.objectFieldOffset(
                StateFlowImpl::class.java.getDeclaredField("_state\$volatile"),
            )
    }
}
