package unnamed;

import java.nio.ByteBuffer;

/** A table of a flatbuffer: bb holds the buffer, bufferOffset where the table starts. */
public class BaseTask2 {
    public Object bb;
    public int bufferOffset;

    /** The position of field vtableOffset relative to the table, or 0 when the table lacks it. */
    public int offset(int vtableOffset) {
        ByteBuffer buffer = (ByteBuffer) bb;
        int vtable = bufferOffset - buffer.getInt(bufferOffset);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
