package unnamed;

public final class MpegErrors {
    private MpegErrors() {
    }

    /** A layer value the header parser has no case for. */
    public static void report() {
        throw new IllegalStateException("Unexpected MPEG audio layer");
    }
}
