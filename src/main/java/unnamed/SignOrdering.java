/*
 * Maps an int sign to LESS, GREATER, or ABSENT for zero.
 */
package unnamed;

public final class SignOrdering extends ComparisonState {
  public static ComparisonState fromSign(int sign) {
    if (sign < 0) {
      return LESS;
    }
    return (sign > 0) ? GREATER : ABSENT;
  }
}
