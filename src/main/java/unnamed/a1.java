/*
 * Implements be2's atomic primitives with five AtomicReferenceFieldUpdater instances. Two methods
 * do ordered writes on c1 nodes, and three run compare-and-set loops on fields of a d1 owner.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class a1 extends be2 {

    public final AtomicReferenceFieldUpdater m;
    public final AtomicReferenceFieldUpdater k;
    public final AtomicReferenceFieldUpdater n;
    public final AtomicReferenceFieldUpdater o;
    public final AtomicReferenceFieldUpdater l;

    /**
     * Parameters do not map to fields in declaration order: k gets threadUpdater, l nextUpdater, m
     * headUpdater, n stateUpdater and o valueUpdater.
     */
    public a1(
            AtomicReferenceFieldUpdater threadUpdater,
            AtomicReferenceFieldUpdater nextUpdater,
            AtomicReferenceFieldUpdater headUpdater,
            AtomicReferenceFieldUpdater stateUpdater,
            AtomicReferenceFieldUpdater valueUpdater
    ) {
        this.k = threadUpdater;
        this.l = nextUpdater;
        this.m = headUpdater;
        this.n = stateUpdater;
        this.o = valueUpdater;
    }

    @Override
    public final void O(c1 node, Thread thread) {
        AtomicReferenceFieldUpdater updater = k;
        updater.lazySet(node, thread);
    }

    @Override
    public final boolean f(d1 owner, z0 expect, z0 update) {
        AtomicReferenceFieldUpdater updater;
        // Retries while the current value still equals the expected one.
        do {
            updater = n;
            if (updater.compareAndSet(owner, expect, update)) {
                return true;
            }
        } while (updater.get(owner) == expect);
        return false;
    }

    @Override
    public final void N(c1 node, c1 next) {
        AtomicReferenceFieldUpdater updater = l;
        updater.lazySet(node, next);
    }

    @Override
    public final boolean h(d1 owner, c1 expect, c1 update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = m;
            if (updater.compareAndSet(owner, expect, update)) {
                return true;
            }
        } while (updater.get(owner) == expect);
        return false;
    }

    @Override
    public final boolean g(d1 owner, Object expect, Object update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = o;
            if (updater.compareAndSet(owner, expect, update)) {
                return true;
            }
        } while (updater.get(owner) == expect);
        return false;
    }
}
