package unnamed;

import java.io.File;
import java.util.HashMap;

/** A file provider's authority and its named roots: the directories whose files it may share. */
public final class PathStrategy {
    public final String authority;
    public final HashMap<String, File> roots = new HashMap<>();

    public PathStrategy(String authority) {
        this.authority = authority;
    }
}
