/*
 * Continuation frame for the provider's getCategories call: when resumed, it stores the result,
 * sets the top bit of labelBits and calls getCategories again with itself.
 */
package unnamed;

public final class CoroutineResultWrapper extends yx
{
	public Object          result;
	public int             labelBits;
	public final XtreamProvider provider;

	public CoroutineResultWrapper(XtreamProvider provider, yx continuation)
	{
		super(continuation);
		this.provider = provider;
	}

	@Override
	public final Object n(Object obj)
	{
		this.result = obj;
		this.labelBits |= 0x80000000;
		return provider.getCategories(
			null,
			this);
	}
}
