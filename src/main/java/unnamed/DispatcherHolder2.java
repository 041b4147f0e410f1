package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** The main-thread dispatcher the app scope runs on. */
public final class DispatcherHolder2 {
    public static final MainCoroutineDispatcher instance = Dispatchers.getMain();

    private DispatcherHolder2() {
    }
}
