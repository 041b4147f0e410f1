package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A list adapter's items and the callback told about its loads. */
public class ItemAdapter {
    public final List items = new ArrayList();
    public ItemCallback itemCallback;
}
