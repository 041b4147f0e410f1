package unnamed;

import java.nio.charset.StandardCharsets;

/** A builder slot told apart by kind; j() gives the UTF-8 bytes of a string. */
public final class b73 {
    public final byte kind;

    public b73(byte kind) {
        this.kind = kind;
    }

    public static ul j(String text) {
        return new ul(text.getBytes(StandardCharsets.UTF_8));
    }
}
