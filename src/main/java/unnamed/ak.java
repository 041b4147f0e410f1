package unnamed;

import java.nio.charset.Charset;

/**
 * What a QR code is encoded from: a GS1 format, b the error correction level (0 L, 1 M, 2 Q, 3 H),
 * c the text and d the charsets the segments index.
 */
public final class ak {
    public final boolean a;
    public final int b;
    public final String c;
    public final Charset[] d;

    public ak(boolean gs1Format, int errorCorrection, String text, Charset[] charsets) {
        this.a = gs1Format;
        this.b = errorCorrection;
        this.c = text;
        this.d = charsets;
    }
}
