package unnamed;

import java.util.ArrayList;

/**
 * Flow base holding a context, a capacity and an overflow policy.
 */
public abstract class hp implements ku0 {
    public final dy h;
    public final int i;
    public final kk j;
    
    @Override
    public Object a(xn0 collector, xx continuation) {
        // If g20.N suspended, its marker is passed back so the caller suspends too. Any other
        // result becomes i63.a.
        Object object = g20.N(new vd(collector, this, null, (byte)1), continuation);
        if (object != ny.COROUTINE_SUSPENDED) {
        	return i63.a;
        }
        return object;
    }


    public abstract hp d(dy context, int capacity, kk onBufferOverflow);
    public abstract Object c(w32 scope, xx continuation);

    public hp(dy context, int capacity, kk onBufferOverflow) {
        super();
        this.h = context;
        this.i = capacity;
        this.j = onBufferOverflow;
    }
    
    @Override
    public final wn0 b(dy context, int capacity, kk onBufferOverflow) {
        context = context.q(this.h);
        kk suspend = kk.SUSPEND;
        kk ownOverflow = this.j;
        int ownCapacity = this.i;
        if (onBufferOverflow == suspend) {
            // -3 and -2 are special capacities that give way to the other side's value.
            if (ownCapacity != -3) {
                if (capacity != -3) {
                    if (ownCapacity != -2) {
                        if (capacity != -2) {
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
        // Returns this when nothing would change, so no new instance is made.
        if (g61.c(context, this.h) && capacity == ownCapacity && onBufferOverflow == ownOverflow) {
            return this;
        }
        return this.d(context, capacity, onBufferOverflow);
    }

    public wn0 e() {
        return null;
    }
    
    @Override
    public String toString() {
        ArrayList<String> arrayList = new ArrayList<String>(4);
        Object context = this.h;
        if (context != xf0.h) {
            arrayList.add("context=" + context);
        }
        int n = this.i;
        if (n != -3) {
            arrayList.add("capacity=" + n);
        }
        context = kk.SUSPEND;
        Object onBufferOverflow = this.j;
        if (onBufferOverflow != context) {
            arrayList.add("onBufferOverflow=" + onBufferOverflow);
        }
        context = new StringBuilder();
        ((StringBuilder)context).append(this.getClass().getSimpleName());
        ((StringBuilder)context).append('[');
        ((StringBuilder)context).append(ct.u0(arrayList, ", ", null, null, null, 62));
        ((StringBuilder)context).append(']');
        return ((StringBuilder)context).toString();
    }
}
