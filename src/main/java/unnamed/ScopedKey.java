/*
 * Wraps a KeyValue for use as a key: equality delegates to the wrapped key and hashing uses
 * key.value. Loading the class first runs KeyInitializer's store setup and
 * BinarySearchUtil.initialize(0).
 */
package unnamed;

public final class ScopedKey {
    static {
        new KeyInitializer().store.init();
        BinarySearchUtil.initialize(0);
    }

    public final KeyValue key;

    public ScopedKey(KeyValue key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScopedKey)) {
            return false;
        }
        return this.key.equals(((ScopedKey) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.value.hashCode();
    }
}
