/*
 * Works out a reference point inside a view of length size and how far to shift the view start,
 * with optional snapping to a low or high bound. resolveStart turns offset and percent into that
 * reference, counted from the far end when reverse is set. updateBounds stores new bounds and
 * derives minPosition and maxPosition from them, and computeCorrection uses those limits to clamp
 * its snap results. So updateBounds must run after the bounds change and before computeCorrection
 * relies on them.
 */
package unnamed;

// Flag bits used below: 1 marks the low edge, 2 marks the high edge.
public final class BoundsAligner {
    public int offset = 0;
    public float percent = 50.0f;
    public int alignFlags = 3;
    public int stickyFlags = 2;
    public int minPosition;
    public int maxPosition;
    /**
     * MIN_VALUE and MAX_VALUE here mean "no bound", and every method tests for exactly these
     * values to skip bound handling.
     */
    public int minBound = Integer.MIN_VALUE;
    public int maxBound = Integer.MAX_VALUE;
    public int size;
    public int paddingStart;
    public int paddingEnd;
    public boolean reverse;

    public BoundsAligner() {}

    /**
     * Example with size 1000 and percent 50: offset 0 gives 0+500=500; with reverse it gives
     * (1000-0)-500=500; offset -100 without reverse wraps to 900 and gives 1400. A percent of -1
     * drops the percentage part.
     */
    public int resolveStart() {
        int pos = this.reverse
            ? (this.offset >= 0 ? this.size - this.offset : Math.abs(this.offset))
            : this.offset + (this.offset < 0 ? this.size : 0);
        float pct = this.percent;
        int pctPixels = pct != -1.0f ? (int) ((this.size * pct) / 100.0f) : 0;
        return this.reverse ? pos - pctPixels : pos + pctPixels;
    }

    /**
     * Example with size 1000, ref 500, paddingStart 0, minBound 100, start flag set and viewStart
     * 300: 300-100=200 is at most 500, so it returns 100 rather than -200, and caps that at
     * maxPosition when a max bound exists.
     */
    public int computeCorrection(int viewStart) {
        boolean unboundedMin = this.minBound == Integer.MIN_VALUE;
        boolean unboundedMax = this.maxBound == Integer.MAX_VALUE;
        int ref = resolveStart();
        if (!unboundedMin) {
            boolean snapToStart = this.reverse
                ? (this.alignFlags & 2) != 0
                : (this.alignFlags & 1) != 0;
            if (snapToStart && viewStart - this.minBound <= ref - this.paddingStart) {
                int snap = this.minBound - this.paddingStart;
                return unboundedMax ? snap : Math.min(this.maxPosition, snap);
            }
        }
        if (!unboundedMax) {
            boolean snapToEnd = this.reverse
                ? (this.alignFlags & 1) != 0
                : (this.alignFlags & 2) != 0;
            if (snapToEnd && this.maxBound - viewStart <= (this.size - ref) - this.paddingEnd) {
                // This places the view so that its end, less paddingEnd, meets maxBound. It equals
                // the value updateBounds stores in maxPosition.
                int snap = this.maxBound - (this.size - this.paddingEnd);
                return unboundedMin ? snap : Math.max(this.minPosition, snap);
            }
        }
        return viewStart - ref;
    }

    public void updateBounds(int newMinBound, int newMaxBound, int viewStart, int viewEnd) {
        this.minBound = newMinBound;
        this.maxBound = newMaxBound;
        boolean unboundedMin = this.minBound == Integer.MIN_VALUE;
        boolean unboundedMax = this.maxBound == Integer.MAX_VALUE;
        int usableSize = (this.size - this.paddingStart) - this.paddingEnd;
        int ref = resolveStart();
        if (!unboundedMin) {
            boolean snapToStart = this.reverse
                ? (this.alignFlags & 2) != 0
                : (this.alignFlags & 1) != 0;
            // minPosition and maxPosition are rewritten only when their own bound is set;
            // otherwise they keep earlier values.
            this.minPosition = snapToStart ? this.minBound - this.paddingStart : viewStart - ref;
        }
        if (!unboundedMax) {
            boolean snapToEnd = this.reverse
                ? (this.alignFlags & 1) != 0
                : (this.alignFlags & 2) != 0;
            this.maxPosition = snapToEnd ? (this.maxBound - this.paddingStart) - usableSize : viewEnd - ref;
        }
        // With both bounds set, a sticky edge may widen its limit to the current view, and the
        // other limit is then clamped so that minPosition never exceeds maxPosition. When both
        // align bits are set (the default 3), only the bit 1 branch runs.
        if (!unboundedMin && !unboundedMax) {
            if (!this.reverse) {
                if ((this.alignFlags & 1) != 0) {
                    if ((this.stickyFlags & 1) != 0) {
                        this.minPosition = Math.min(this.minPosition, viewEnd - ref);
                    }
                    this.maxPosition = Math.max(this.minPosition, this.maxPosition);
                } else if ((this.alignFlags & 2) != 0) {
                    if ((this.stickyFlags & 2) != 0) {
                        this.maxPosition = Math.max(this.maxPosition, viewStart - ref);
                    }
                    this.minPosition = Math.min(this.minPosition, this.maxPosition);
                }
            } else {
                if ((this.alignFlags & 1) != 0) {
                    if ((this.stickyFlags & 1) != 0) {
                        this.maxPosition = Math.max(this.maxPosition, viewStart - ref);
                    }
                    this.minPosition = Math.min(this.minPosition, this.maxPosition);
                } else if ((this.alignFlags & 2) != 0) {
                    if ((this.stickyFlags & 2) != 0) {
                        this.minPosition = Math.min(this.minPosition, viewEnd - ref);
                    }
                    this.maxPosition = Math.max(this.minPosition, this.maxPosition);
                }
            }
        }
    }

    @Override
    public String toString() {
        return " min:" + this.minBound + " " + this.minPosition + " max:" + this.maxBound + " " + this.maxPosition;
    }
}
