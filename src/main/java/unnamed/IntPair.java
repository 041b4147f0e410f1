/*
 * An immutable pair of ints with value equality, hashing and a "(first, second)" text form.
 */
package unnamed;

/** Two ints, compared by value. */
public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IntPair)) return false;
        IntPair that = (IntPair) other;
        return first == that.first && second == that.second;
    }

    @Override
    public int hashCode() {
        // Different pairs can collide: (1, 2) and (0, 33) both hash to 33, and equals tells them
        // apart.
        return first * 31 + second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
