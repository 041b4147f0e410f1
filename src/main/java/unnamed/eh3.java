package unnamed;

import androidx.work.Logger;

/** The log tag of the network constraint. */
public final class eh3 {
    public static final String a = Logger.tagWithPrefix("NetworkRequestConstraintController");

    private eh3() {
    }
}
