package unnamed;

import java.io.IOException;

/** Creates the codec adapter for one decoder configuration. */
public interface uh1 {
    vh1 createAdapter(ResourceTintHelper config) throws IOException;
}
