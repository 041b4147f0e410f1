/*
 * Holds three counts, seen, closed and opened, as an immutable value that is compared and hashed
 * by all three. The mask constructor and copy pick fields by bits 1, 2 and 4.
 */
package unnamed;

public final class NoticeTally {

    public static final NoticeTallyCompanion Companion = new NoticeTallyCompanion();

    public final int seen;
    public final int closed;
    public final int opened;

    // Deserialization constructor: a value whose bit is not set in mask stays 0.
    public NoticeTally(int mask, int seen, int closed, int opened) {
        // Example: mask 5 sets bits 1 and 4, so seen and opened come from the arguments and closed
        // becomes 0.
        if ((mask & 1) == 0) {
            this.seen = 0;
        } else {
            this.seen = seen;
        }
        if ((mask & 2) == 0) {
            this.closed = 0;
        } else {
            this.closed = closed;
        }
        if ((mask & 4) == 0) {
            this.opened = 0;
            return;
        }
        this.opened = opened;
    }

    public NoticeTally(int seen, int closed, int opened) {
        this.seen = seen;
        this.closed = closed;
        this.opened = opened;
    }

    // Copy that keeps the tally's own value for each bit set in mask; opened is always kept.
    public static NoticeTally copy(NoticeTally tally, int seen, int closed, int mask) {
        // Example: copy(t, 3, 9, 1) gives seen = t.seen, closed = 9 and opened = t.opened; bit 4
        // is never read here.
        int newSeen = (mask & 1) != 0 ? tally.seen : seen;
        int newClosed = (mask & 2) != 0 ? tally.closed : closed;
        return new NoticeTally(newSeen, newClosed, tally.opened);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NoticeTally)) {
            return false;
        }
        NoticeTally other = (NoticeTally) o;
        if (seen != other.seen) {
            return false;
        }
        if (closed != other.closed) {
            return false;
        }
        return opened == other.opened;
    }

    @Override
    public final int hashCode() {
        // Starts from seen times 31, mixes in closed through CodeHelpers.hashStep, then adds
        // opened, so tallies that are equal on all three fields hash alike.
        int result = Integer.hashCode(seen) * 31;
        result = CodeHelpers.hashStep(closed, result, 31);
        return Integer.hashCode(opened) + result;
    }

    @Override
    public final String toString() {
        return CodeHelpers.appendAndFinish(
                StringUtil.builderOf("NoticeTally(seen=", seen, ", closed=", closed, ", opened="), opened, ")");
    }

}
