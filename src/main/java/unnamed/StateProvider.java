package unnamed;

import android.os.Bundle;

/** Gives the state of one component when its owner saves state. */
public interface StateProvider {
    Bundle saveState();
}
