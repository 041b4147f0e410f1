/*
 * Three-argument function over untyped Object values.
 */
package unnamed;

public interface TriFunction extends FunctionMarker {
  Object apply(Object a1, Object a2, Object a3);
}
