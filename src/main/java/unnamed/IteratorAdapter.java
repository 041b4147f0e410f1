/*
 * Iterator wrapper that adds nothing to WrappedIterator beyond its constructor.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorAdapter extends WrappedIterator {
    public IteratorAdapter(Iterator delegate) {
        super(delegate);
    }
}
