package unnamed;

import java.io.IOException;

/** Tells a media source's listeners about its loads: e a completed load, h a failed one. */
public interface od0 {
    void e(wd1 load, int dataType);

    void h(wd1 load, int dataType, IOException error, boolean wasCanceled);
}
