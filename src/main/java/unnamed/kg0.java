package unnamed;

/** QR code capacity checks. */
public final class kg0 {
    private kg0() {
    }

    /** True when bits of data fit version at the error correction level. */
    public static boolean c(int bits, m83 version, int errorCorrection) {
        return version.b(errorCorrection) >= (bits + 7) / 8;
    }
}
