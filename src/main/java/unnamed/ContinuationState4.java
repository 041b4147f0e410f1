/*
 * Holds the locals and resume label of a suspended DatabaseHolder.runSuspend call across
 * suspension points.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;

public final class ContinuationState4 extends ContinuationImpl {
    public Collection pending;
    public Iterator iterator;
    public Collection snapshot;
    public Object result;
    public int label;
    public final DatabaseHolder owner;

    public ContinuationState4(DatabaseHolder receiver, ContinuationImpl completion) {
        super(completion);
        this.owner = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set on each resume, before runSuspend is re-entered with this
        // same state object.
        this.label |= 0x80000000;
        return this.owner.runSuspend(this);
    }
}
