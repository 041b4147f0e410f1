package unnamed;

import java.io.IOException;

/** Told how an HTTP call ended: a with its response, r with the failure. */
public interface km {
    void a(u72 call, dd2 response);

    void r(u72 call, IOException exception);
}
