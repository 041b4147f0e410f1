package unnamed;

import java.util.Iterator;

/** How a splitter finds the separators in a text. */
public interface SplitStrategy {
    Iterator iterator(ChangeSet splitter, CharSequence toSplit);
}
