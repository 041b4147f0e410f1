package unnamed;

/**
 * One step of the cheapest QR encoding found: mode a from text position b in charset c over d
 * characters, reached from the step e before it.
 */
public final class cm1 {
    public final hm1 a;
    public final int b;
    public final int c;
    public final int d;
    public final cm1 e;

    public cm1(hm1 mode, int fromPosition, int charsetIndex, int characterLength, cm1 previous) {
        this.a = mode;
        this.b = fromPosition;
        this.c = charsetIndex;
        this.d = characterLength;
        this.e = previous;
    }
}
