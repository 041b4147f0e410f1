/*
 * Provides a single stateless coroutine context with no elements: folding returns the seed
 * unchanged, lookups find nothing, removing a key returns itself and adding another context
 * returns that context, so it acts as the identity when contexts are combined.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
   public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

   @Override
   public final Object fold(Object initial, Function2 operation) {
      return initial;
   }

   @Override
   public final CoroutineContext.Element get(CoroutineContext.Key key) {
      key.getClass();
      return null;
   }

   @Override
   public final int hashCode() {
      return 0;
   }

   @Override
   public final CoroutineContext minusKey(CoroutineContext.Key key) {
      key.getClass();
      return this;
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      context.getClass();
      return context;
   }

   @Override
   public final String toString() {
      return "EmptyCoroutineContext";
   }

   /**
    * Makes deserialization yield the shared INSTANCE, so identity comparisons with it still hold.
    */
   private Object readResolve() {
      return INSTANCE;
   }
}
