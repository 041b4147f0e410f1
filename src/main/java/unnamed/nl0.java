package unnamed;

import java.util.Map;

/** An image loader's extras, read by key. */
public final class nl0 extends ImageExtras {
    public nl0(Map data) {
        super(data);
    }
}
