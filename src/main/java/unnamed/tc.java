package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** An audio processor in the sink's chain; a is the shared empty output buffer. */
public interface tc {
    ByteBuffer a = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
}
