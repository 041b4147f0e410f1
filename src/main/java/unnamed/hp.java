/*
 * Base for a flow that can be fused with buffer and context settings: h is the coroutine context,
 * i the buffer capacity and j the overflow policy. collect runs a coroutineScope whose body is a
 * vd built from the collector and this flow. Subclasses supply c, which works with a
 * ProducerScope, and d, which builds a copy with new settings. fuse merges the requested settings
 * with the stored ones and calls d only when something changed.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.FusibleFlow;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class hp implements FusibleFlow {
    public final CoroutineContext h;
    public final int i;
    public final BufferOverflow j;
    
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // If coroutineScope suspended, its marker is passed back so the caller suspends too. Any other
        // result becomes Unit.INSTANCE.
        Object object = CoroutineScopeKt.coroutineScope(new vd(collector, this, null, (byte)1), continuation);
        if (object != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
        	return Unit.INSTANCE;
        }
        return object;
    }


    public abstract hp d(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);
    public abstract Object c(ProducerScope scope, Continuation continuation);

    public hp(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super();
        this.h = context;
        this.i = capacity;
        this.j = onBufferOverflow;
    }
    
    @Override
    public final Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // plus gives the right operand priority, so elements of this flow's own context replace
        // same-key elements of the requested one.
        context = context.plus(this.h);
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        BufferOverflow ownOverflow = this.j;
        int ownCapacity = this.i;
        // Only a SUSPEND request merges capacities and keeps this flow's overflow policy. Any
        // other policy replaces both capacity and policy with the requested values.
        if (onBufferOverflow == suspend) {
            // -3 and -2 are special capacities that give way to the other side's value.
            if (ownCapacity != -3) {
                if (capacity != -3) {
                    if (ownCapacity != -2) {
                        if (capacity != -2) {
                            // Two plain capacities add up, so 64 and 16 give 80. A sum past
                            // Integer.MAX_VALUE wraps negative and is clamped back to
                            // Integer.MAX_VALUE.
                            capacity += ownCapacity;
                            if (capacity < 0) {
                                capacity = Integer.MAX_VALUE;
                            }
                        } else {
                            capacity = ownCapacity;
                        }
                    }
                } else {
                    capacity = ownCapacity;
                }
            }
            onBufferOverflow = ownOverflow;
        }
        // The same instance is returned when the merge changed nothing, so fusing with matching
        // settings creates no copy.
        if (g61.c(context, this.h) && capacity == ownCapacity && onBufferOverflow == ownOverflow) {
            return this;
        }
        return this.d(context, capacity, onBufferOverflow);
    }

    /**
     * The base returns null; subclasses can override it.
     */
    public Flow e() {
        return null;
    }
    
    @Override
    public String toString() {
        ArrayList<String> arrayList = new ArrayList<String>(4);
        Object context = this.h;
        // Only non-default settings are printed: an empty context, capacity -3 and SUSPEND are
        // left out. A subclass named Foo with capacity 64 and no other changes prints
        // "Foo[capacity=64]".
        if (context != EmptyCoroutineContext.INSTANCE) {
            arrayList.add("context=" + context);
        }
        int n = this.i;
        if (n != -3) {
            arrayList.add("capacity=" + n);
        }
        context = BufferOverflow.SUSPEND;
        Object onBufferOverflow = this.j;
        if (onBufferOverflow != context) {
            arrayList.add("onBufferOverflow=" + onBufferOverflow);
        }
        context = new StringBuilder();
        ((StringBuilder)context).append(this.getClass().getSimpleName());
        ((StringBuilder)context).append('[');
        ((StringBuilder)context).append(CollectionUtils.joinToString(arrayList, ", ", null, null, null, 62));
        ((StringBuilder)context).append(']');
        return ((StringBuilder)context).toString();
    }
}
