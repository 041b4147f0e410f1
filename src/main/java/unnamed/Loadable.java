/*
 * A unit of work run by load, which may fail with IOException, and stopped by cancel.
 */
package unnamed;

import java.io.IOException;

public interface Loadable {
    void load() throws IOException;

    void cancel();
}
