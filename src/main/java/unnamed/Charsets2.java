package unnamed;

import java.nio.charset.CharsetEncoder;

/** The character sets a QR input may be encoded in, by ECI index. */
public final class Charsets2 {
    public final CharsetEncoder[] encoders;

    public Charsets2(CharsetEncoder[] encoders) {
        this.encoders = encoders;
    }
}
