/*
 * Every compare method ignores its arguments and returns this same instance, so once a chain
 * reaches this state the rest of a comparison sequence does no work and result() gives the value
 * fixed at construction.
 */
package unnamed;

import java.util.Comparator;

/** A chain whose result is decided; later comparisons are skipped. */
public final class SettledChain extends ComparisonState {
    public final int result;

    public SettledChain(int result) {
        this.result = result;
    }

    @Override
    public CompareChain compareBooleanFalseFirst(boolean z, boolean z2) {
        return this;
    }

    @Override
    public CompareChain compareBooleanTrueFirst(boolean z, boolean z2) {
        return this;
    }

    @Override
    public CompareChain compareInt(int i2, int i3) {
        return this;
    }

    @Override
    public CompareChain compareWith(Object obj, Object obj2, Comparator comparator) {
        return this;
    }

    @Override
    public int result() {
        return result;
    }
}
