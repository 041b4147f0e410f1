package unnamed;

/** Range checks for byte operations. */
public final class DkUtil {
    private DkUtil() {
    }

    /** Throws when offset..offset+byteCount does not lie inside 0..size. */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
