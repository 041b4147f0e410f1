/*
 * Fills the static bits array in a class initializer, working from BitConstants sizes.
 */
package unnamed;

import java.util.Arrays;

public abstract class BitTable {
    public static final long[] bits;

    static {
        long[] data = BitConstants.EMPTY;
        int bytes = BitConstants.sizeOf(0);
        // A positive byte count gives at least 7 bits; otherwise the count is 0.
        int requiredBits = bytes > 0 ? Math.max(7, BitConstants.sizeFor(bytes)) : 0;
        if (requiredBits != 0) {
            // Adds 15, clears the low three bits, then divides by 8. For 7 that is 22 & ~7 = 16,
            // so 16 >> 3 = 2 words.
            int allocLen = (((requiredBits + 15) & ~7) >> 3);
            data = new long[allocLen];
            long pattern = 0x8080808080808080L;
            Arrays.fill(data, 0, allocLen, pattern);
        }
        int idx = (requiredBits >> 3);
        int bitOff = (requiredBits & 7) << 3;
        long word = data[idx];
        long mask = 0xFFL << bitOff;
        data[idx] = (word & ~mask) | mask;
        bits = data;
    }
}
