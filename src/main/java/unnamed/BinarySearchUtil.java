package unnamed;

import android.os.Build;
import android.os.Handler;

import androidx.media3.common.util.Util;

import java.util.Arrays;

public final class BinarySearchUtil {
    /** Device, model, maker and API level, for logs. */
    /** The device name. */
    public static final String a = Build.DEVICE;

    /** A bundle key for a field number: the number in base 36. */
    public static String toKey(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }

    /** How Basic credentials are written in an Authorization header. */
    public static final String DEFAULT_LABEL = "Basic %s";
    /** The device's model and maker; callers read them to have this class initialised. */
    public static final String DEFAULT = Build.MODEL;
    public static final String NAL_START_CODE = Build.MANUFACTURER;

    public static final String INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private BinarySearchUtil() {
    }

    /** Fails on devices older than minSdk; with 0 it only has this class initialised. */
    public static void initialize(int minSdk) {
        if (Build.VERSION.SDK_INT < minSdk) {
            throw new UnsupportedOperationException("Needs API " + minSdk + ", device has " + Build.VERSION.SDK_INT);
        }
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

    /** An empty array; resetting a buffer to it drops its data. */
    public static final byte[] PADDING = new byte[0];

    public static final String MEDIA_TYPE_AUDIO = "audio";

    /** Microseconds to milliseconds; C.TIME_UNSET and C.TIME_END_OF_SOURCE stay as they are. */
    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }

    /** Lowercase hex of bytes. */
    public static String toHex(byte[] bytes) {
        return Util.toHexString(bytes);
    }

    /** value limited to [min, max]. */
    public static long clamp(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    /** Runs runnable now when on handler's thread, else posts it; false when the looper has quit. */
    public static boolean postOrRun(Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }

    /** An xs:dateTime in milliseconds since the epoch. */
    public static long parseDateTime(String value) throws ParserException {
        try {
            return Util.parseXsDateTime(value);
        } catch (androidx.media3.common.ParserException e) {
            throw new ParserException(e.getMessage(), e);
        }
    }

    public static String fromUtf8Bytes(byte[] bytes) {
        return Util.fromUtf8Bytes(bytes);
    }

    /** The name of a track type, for log lines. */
    public static String J(int trackType) {
        return Util.getTrackTypeString(trackType);
    }
}
