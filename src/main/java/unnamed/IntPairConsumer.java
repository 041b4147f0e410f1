/*
 * Captures two ints and, for each object passed to accept, calls its E method with them in order.
 * The argument must be a PlayerListener or the cast throws ClassCastException.
 */
package unnamed;

public final class IntPairConsumer implements ld1
{
	public final int leftValue;
	public final int rightValue;

	public IntPairConsumer(int leftValue, int rightValue)
	{
		this.leftValue = leftValue;
		this.rightValue = rightValue;
	}

	@Override
	public final void accept(Object obj)
	{
		int rightValue = this.rightValue;
		((PlayerListener) obj).E(leftValue, rightValue);
	}
}
