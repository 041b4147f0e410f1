package unnamed;

import android.os.Bundle;

/** Writes one saved-state handle's values into a Bundle. */
public interface StateSaver {
    Bundle saveState();
}
