/*
 * Continuation frame for g3.s0: on resume it stores the result, sets the top bit of labelBits and
 * calls g3.s0 again with itself.
 */
package unnamed;

public final class SuspendResultContinuation extends yx
{
	public Object          result;
	public int             labelBits;
	
	public SuspendResultContinuation(StateHandler continuation)
	{
		super(continuation);
	}
	
	@Override
	public final Object n(Object obj)
	{
		this.result = obj;
		this.labelBits |= 0x80000000;
		return g3.s0(
			null,
			this);
	}
}
