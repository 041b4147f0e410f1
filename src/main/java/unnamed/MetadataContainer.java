package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The root table of the emoji metadata: field 4 holds its version. */
public final class MetadataContainer extends BaseTask2 {
    /** The table at the root of buffer. */
    public static MetadataContainer of(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        MetadataContainer table = new MetadataContainer();
        table.bb = buffer;
        table.bufferOffset = buffer.getInt(buffer.position()) + buffer.position();
        return table;
    }
}
