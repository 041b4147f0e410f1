package unnamed;

import android.util.SparseArray;

/** A node of the emoji trie: its children a by code point and the emoji b that ends here, if any. */
public final class xl1 {
    public final SparseArray a = new SparseArray();
    public b53 b;
}
