/*
 * Stateless empty sequence: drop and take return this same shared instance for any count, and
 * iteration uses NoElementIterator.INSTANCE.
 */
package unnamed;

import java.util.Iterator;

public final class EmptySequence implements ElementSequence, TrimmableSequence {

    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final ElementSequence drop(int n) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return NoElementIterator.INSTANCE;
    }

    @Override
    public final ElementSequence take(int n) {
        return INSTANCE;
    }
}
