package unnamed;

import java.nio.ByteBuffer;

/**
 * The audio processor that changes speed (b) and pitch (c): d and e the pending input and output
 * formats, f and g the active ones, j and k its output buffers.
 */
public final class cq2 implements tc {
    public float b;
    public float c;
    public pc d;
    public pc e;
    public pc f;
    public pc g;
    public ByteBuffer j;
    public ByteBuffer k;
}
