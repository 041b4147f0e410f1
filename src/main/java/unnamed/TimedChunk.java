/*
 * Payload bytes tagged with a time in microseconds. Chunks are ordered by timeUs alone, so chunks
 * with equal times compare as 0.
 */
package unnamed;

public final class TimedChunk implements Comparable<TimedChunk> {
  public final long timeUs;

  public final byte[] data;

  public TimedChunk(long timeUs, byte[] data) {
    this.timeUs = timeUs;
    this.data = data;
  }

  @Override
  public int compareTo(TimedChunk o) {
    return Long.compare(this.timeUs, o.timeUs);
  }
}
