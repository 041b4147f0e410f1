package unnamed;

import java.util.Comparator;

/** Orders sync items by key (kind 0, the only kind used). */
public final class ComparatorFactory implements Comparator<Object> {
    public final byte kind;

    public ComparatorFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return ((SyncItem) a).key.compareTo(((SyncItem) b).key);
    }
}
