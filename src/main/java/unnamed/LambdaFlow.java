package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/** A cold flow whose collection runs the block with the collector (kotlinx flow { }). */
public final class LambdaFlow implements Flow<Object> {
    private final Flow<Object> flow;
    public final byte kind;

    public LambdaFlow(Function2 block, byte kind) {
        this.flow = FlowKt.flow(block);
        this.kind = kind;
    }

    @Override
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super kotlin.Unit> continuation) {
        return flow.collect(collector, continuation);
    }
}
