/*
 * AbstractSubList variant that adds the RandomAccess marker and passes every constructor argument
 * through unchanged.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessSubList extends AbstractSubList implements RandomAccess {
  public RandomAccessSubList(final MultiMap mapJVM, final Object o, final List list, final AbstractSubList list2) {
    super(mapJVM, o, list, list2);
  }
}
