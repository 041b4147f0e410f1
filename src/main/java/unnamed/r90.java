package unnamed;

import kotlinx.coroutines.Dispatchers;

/** The default dispatcher for CPU work. */
public final class r90 {
    public static final k50 a = new k50(Dispatchers.getDefault());

    private r90() {
    }
}
