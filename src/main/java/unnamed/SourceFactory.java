/*
 * A FlowSource that creates new FlowSources from a context, an int and an overflow policy.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

public interface SourceFactory extends FlowSource {
    FlowSource create(CoroutineContext context, int i, BufferOverflow bufferOverflow);
}
