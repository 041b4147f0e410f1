package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * A source that can be collected as a flow and also read for the value it holds now.
 */
public interface FlowSource extends Flow<Object> {
    Object current();
}
