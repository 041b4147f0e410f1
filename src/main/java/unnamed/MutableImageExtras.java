package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Extras being built: a changeable copy of some extras' values. */
public final class MutableImageExtras {
    public final Map values;

    public MutableImageExtras(ImageExtras extras) {
        this.values = new LinkedHashMap(extras.data);
    }
}
