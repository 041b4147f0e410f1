/*
 * A single shared empty random-access list. Its size is always 0, and get throws with the index in
 * the message.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** The shared empty list h. */
public final class ag0 extends AbstractList<Object> implements RandomAccess {
    public static final ag0 h = new ag0();

    /**
     * Private, so h stays the only instance.
     */
    private ag0() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
