/*
 * Collects doubles in a growable buffer and hands back a copy trimmed to the filled size.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayBuilder extends ArrayBuilder {
    public int size;
    public double[] values;

    @Override // unnamed.ArrayBuilder
    public final void ensureCapacity(int capacity) {
        double[] current = this.values;
        if (current.length < capacity) {
            int doubled = current.length * 2;
            this.values = Arrays.copyOf(current, capacity < doubled ? doubled : capacity);
        }
    }

    @Override // unnamed.ArrayBuilder
    public final int getSize() {
        return this.size;
    }

    @Override // unnamed.ArrayBuilder
    public final Object toArray() {
        return Arrays.copyOf(this.values, this.size);
    }
}
