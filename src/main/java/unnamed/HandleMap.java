package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

/** The saved-state handles of one ViewModelStoreOwner, by key; kept in its view model store. */
public final class HandleMap extends ViewModel {
    /** String keys to HandleRef values. */
    public final Map handles = new LinkedHashMap();
}
