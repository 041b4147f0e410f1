package unnamed;

import java.util.HashMap;

/** A file provider's authority and its named roots: the directories whose files it may share. */
public final class PathStrategy {
    public final String authority;
    /** Root name to its canonical directory. */
    public final HashMap roots = new HashMap();

    public PathStrategy(String authority) {
        this.authority = authority;
    }
}
