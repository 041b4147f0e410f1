/*
 * Names UTF-8 as the charset text is encoded with by default.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextEncoding {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private TextEncoding() {
    }
}
