/*
 * Shared semaphore constants: two sizes taken from yj3.K with fallback numbers and
 * kotlinx.coroutines property names, and four distinct NullValue markers.
 */
package unnamed;

public abstract class SemaphoreConstants
{
	public static final int maxSpinCycles = yj3.K(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
	public static final NullValue PERMIT = new NullValue("PERMIT", (byte) 6);
	public static final NullValue TAKEN = new NullValue("TAKEN", (byte) 6);
	public static final NullValue BROKEN = new NullValue("BROKEN", (byte) 6);
	public static final NullValue CANCELLED = new NullValue("CANCELLED", (byte) 6);
	public static final int segmentSize = yj3.K(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
