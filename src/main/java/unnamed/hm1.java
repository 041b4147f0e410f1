package unnamed;

/** The data modes of a QR code, with the width of their character count for small, medium and large versions. */
public enum hm1 {
    TERMINATOR(0, 0, 0),
    NUMERIC(10, 12, 14),
    ALPHANUMERIC(9, 11, 13),
    STRUCTURED_APPEND(0, 0, 0),
    BYTE(8, 16, 16),
    ECI(0, 0, 0),
    KANJI(8, 10, 12),
    FNC1_FIRST_POSITION(0, 0, 0),
    FNC1_SECOND_POSITION(0, 0, 0),
    HANZI(8, 10, 12);

    private final int[] countBits;

    hm1(int small, int medium, int large) {
        this.countBits = new int[]{small, medium, large};
    }

    /** Bits of the character count in version: versions 1-9, 10-26 and 27-40 differ. */
    public int a(m83 version) {
        int number = version.a;
        return countBits[number <= 9 ? 0 : number <= 26 ? 1 : 2];
    }
}
