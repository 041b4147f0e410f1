package unnamed;

import java.util.List;

/** An element that holds a list of items. */
public interface ListValueElement extends ValueElement {
    List getItems();
}
