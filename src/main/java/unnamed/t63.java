package unnamed;

import java.io.IOException;
import java.util.List;

/** No extractor recognised the media; a lists why each candidate declined. */
public final class t63 extends IOException {
    public final List a;

    public t63(String message, List sniffFailures) {
        super(message);
        this.a = sniffFailures;
    }
}
