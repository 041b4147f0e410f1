/*
 * Immutable pair of a time and a position, with ZERO as a shared instance for both at 0. Equality
 * requires exactly this class and both fields equal.
 */
package unnamed;

public final class TimePosition
{
	public static final TimePosition ZERO = new TimePosition(0L, 0L);
	public final long timeUs;
	public final long position;

	public TimePosition(long timeUs, long position)
	{
		this.timeUs = timeUs;
		this.position = position;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}
		if (o != null) {
			Class cls = o.getClass();
			if (TimePosition.class == cls) {
				TimePosition timePosition = (TimePosition) o;
				return this.timeUs == timePosition.timeUs && this.position == timePosition.position;
			}
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		// Each long is truncated to its low 32 bits before combining, so values differing only in
		// high bits collide while equals still separates them. Example: timeUs 2 and position 5
		// give 2*31+5 = 67.
		return (int) this.timeUs * 31 + (int) this.position;
	}

	@Override
	public final String toString()
	{
		return StringUtil.m(
			new StringBuilder("[timeUs=").append(this.timeUs).append(", position="), this.position, "]");
	}
}
