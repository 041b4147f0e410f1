/*
 * Pairs a coroutine context with two parallel arrays of the same length n, one for slot values and
 * one for ThreadContextElements; index starts at zero.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class ChildSlots {
  public final CoroutineContext context;
  public final Object[] slots;
  public final ThreadContextElement[] children;
  public int index;

  public ChildSlots(final int n, final CoroutineContext context) {
    this.context = context;
    this.slots = new Object[n];
    this.children = new ThreadContextElement[n];
  }
}
