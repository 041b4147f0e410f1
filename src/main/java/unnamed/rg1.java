package unnamed;

import java.nio.ByteBuffer;

/** One emoji's entry in the metadata flatbuffer k, starting at h. */
public final class rg1 {
    public final ByteBuffer k;
    public final int h;

    public rg1(ByteBuffer buffer, int position) {
        this.k = buffer;
        this.h = position;
    }

    /** Where the field at vtableOffset lies, relative to h; 0 when the entry lacks it. */
    public int a(int vtableOffset) {
        int vtable = h - k.getInt(h);
        return vtableOffset < k.getShort(vtable) ? k.getShort(vtable + vtableOffset) : 0;
    }
}
