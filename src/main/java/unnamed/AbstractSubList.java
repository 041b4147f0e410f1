package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * A live view of the values of key in map: changes go to delegate, the key's list. ancestor is the
 * view this one was taken from, null for a key's own list.
 */
public class AbstractSubList extends AbstractList<Object> {
    public final MultiMap map;
    public final Object key;
    public final List<Object> delegate;
    public final AbstractSubList ancestor;

    public AbstractSubList(MultiMap map, Object key, List delegate, AbstractSubList ancestor) {
        this.map = map;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
    }

    @Override
    public Object get(int index) {
        return delegate.get(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public Object set(int index, Object element) {
        return delegate.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        delegate.add(index, element);
    }

    @Override
    public Object remove(int index) {
        return delegate.remove(index);
    }
}
