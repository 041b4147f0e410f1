package unnamed;

import android.os.Build;

import java.util.Arrays;

public final class BinarySearchUtil {
    /** Device, model, maker and API level, for logs. */
    public static final String INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private BinarySearchUtil() {
    }

    /**
     * Index of the last element below value (or, when inclusive, the first element equal to it),
     * never below 0. The array must be sorted.
     */
    public static int floorIndex(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return Math.max(0, index);
    }
}
