package unnamed;

import java.util.Objects;

/**
 * Identifies a media period: a is the period's uid, b and c the ad group and ad index (-1 outside
 * ads), d the window sequence number and e the index of the next ad group (-1 when none).
 */
public final class pj1 {
    public final Object a;
    public final int b;
    public final int c;
    public final long d;
    public final int e;

    public pj1(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.a = periodUid;
        this.b = adGroupIndex;
        this.c = adIndexInAdGroup;
        this.d = windowSequenceNumber;
        this.e = nextAdGroupIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof pj1)) {
            return false;
        }
        pj1 that = (pj1) other;
        return a.equals(that.a) && b == that.b && c == that.c && d == that.d && e == that.e;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e);
    }
}
