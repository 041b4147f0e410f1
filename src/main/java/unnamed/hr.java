/*
 * Holds the UTF-8 charset as one shared constant.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The UTF-8 charset. */
public final class hr {
    public static final Charset a = StandardCharsets.UTF_8;

    private hr() {
    }
}
