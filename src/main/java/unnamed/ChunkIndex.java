package unnamed;

import java.util.Arrays;

/** {@link SeekMap} built from the start times and offsets of the chunks of a media file. */
public final class ChunkIndex implements SeekMap {

  /** The length of the index. */
  public final int length;

  /** The size of each chunk. */
  public final int[] sizes;

  /** The offset of each chunk. */
  public final long[] offsets;

  /** The duration of each chunk in microseconds. */
  public final long[] durationsUs;

  /** The start time of each chunk in microseconds. */
  public final long[] timesUs;

  /**
   * End time of the last chunk, for example a start of 9000000 plus a duration of 1000000 gives
   * 10000000. It is 0 when there are no chunks.
   */
  public final long durationUs;

  /**
   * The arrays are stored as given and are indexed by sizes.length, so all four must be at least
   * that long.
   */
  public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
    this.sizes = sizes;
    this.offsets = offsets;
    this.durationsUs = durationsUs;
    this.timesUs = timesUs;
    length = sizes.length;
    if (length > 0) {
      durationUs = timesUs[length - 1] + durationsUs[length - 1];
    } else {
      durationUs = 0;
    }
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    long[] timesUs = this.timesUs;
    int index = BinarySearchUtil.floorIndex(timesUs, timeUs, true);
    var start = new TimePosition(timesUs[index], offsets[index]);
    // A single point when the target time lands on a chunk start or lies in the last chunk.
    // Otherwise the chunk start is paired with the next chunk's start. Needs at least one chunk.
    if (timesUs[index] >= timeUs || index == length - 1) {
      return new SeekPoints(start, start);
    } else {
      var end = new TimePosition(timesUs[index + 1], offsets[index + 1]);
      return new SeekPoints(start, end);
    }
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public String toString() {
    return "ChunkIndex(length=" + length +
           ", sizes=" + Arrays.toString(sizes) +
           ", offsets=" + Arrays.toString(offsets) +
           ", timeUs=" + Arrays.toString(timesUs) +
           ", durationsUs=" + Arrays.toString(durationsUs) + ")";
  }

}
