package unnamed;

import java.io.IOException;

/** Reads one media container: c sniffs whether input is one, f hands it the output, d is the extractor doing the work. */
public interface il0 {
    boolean c(a40 input) throws IOException;

    Object d();

    void f(x52 output);
}
