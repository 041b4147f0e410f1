/*
 * Holds saved state for a suspended Brand.resolveMovie call. On resume it stores the value, sets
 * the sign bit of flags, and re-enters resolveMovie with itself.
 */
package unnamed;

public final class ResumeState extends Continuation {
  public int flags;
  public final Brand owner;
  public Object savedValue;
  public long savedLabel;
  public AppComponent result;

  public ResumeState(final Brand owner, final Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(final Object savedValue) {
    this.savedValue = savedValue;
    this.flags |= Integer.MIN_VALUE;
    return this.owner.resolveMovie(null, 0L, null, this);
  }
}
