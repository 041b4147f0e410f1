/*
 * A Transformer that returns a copy of the given AppSettings with two values taken from this
 * object: sampleOffset and an end time derived from startUs and durationUs.
 */
package unnamed;

public final class OffsetTransform implements Transformer {
  public final int sampleOffset;
  public final long startUs;
  public final long durationUs;
  public OffsetTransform(int sampleOffset, long startUs, long durationUs) {
    this.sampleOffset = sampleOffset;
    this.startUs = startUs;
    this.durationUs = durationUs;
  }

  @Override
  public Object invoke(Object p) {
    // The argument must be an AppSettings; anything else fails with ClassCastException.
    AppSettings p2 = (AppSettings) p;
    AppSettings settings = p2;
    // The end is computed only for a positive start. For example, startUs 2000000 with durationUs
    // 500000 gives 2500000, while a startUs of 0 or below gives 0 whatever the duration.
    long endUs = startUs > 0 ? startUs + durationUs : 0L;
    // sampleOffset and endUs are the only values from this object, and they sit at two fixed
    // positions in this long argument list. If the copy signature changes, they must move with it.
    return
        AppSettings.copy(
            settings,
            null,
            false,
            0,
            false,
            false,
            false,
            false,
            null,
            null,
            null,
            false,
            false,
            null,
            false,
            null,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            0,
            null,
            0,
            0,
            false,
            null,
            null,
            false,
            false,
            false,
            false,
            0,
            0,
            false,
            false,
            null,
            null,
            false,
            false,
            false,
            false,
            false,
            null,
            null,
            false,
            false,
            null,
            sampleOffset,
            endUs,
            null,
            null,
            null,
            0,
            0,
            null,
            null,
            0,
            0,
            0,
            0,
            null,
            null,
            0,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            -1,
            -3145729,
            8191);
  }
}
