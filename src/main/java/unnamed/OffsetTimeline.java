/*
 * Wraps a CueTimeline delegate and shifts time values by offsetUs. Positions are turned into
 * delegate time before each lookup, and delegate times are shifted back on return.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public abstract class OffsetTimeline extends OutputBufferBase implements CueTimeline {
  /**
   * Must be set before any query. reset nulls it, so later queries throw NullPointerException
   * until it is set again.
   */
  public CueTimeline delegate;
  public long offsetUs;

  @Override
  public final int getSegmentIndex(long positionUs) {
    CueTimeline cueTimeline = this.delegate;
    Objects.requireNonNull(cueTimeline);
    // With offsetUs 1,000,000, a position of 1,500,000 is looked up at 500,000 in the delegate.
    return cueTimeline.getSegmentIndex(positionUs - this.offsetUs);
  }

  @Override
  public final long getTimeUs(int segmentIndex) {
    CueTimeline cueTimeline = this.delegate;
    Objects.requireNonNull(cueTimeline);
    return cueTimeline.getTimeUs(segmentIndex) + this.offsetUs;
  }

  @Override
  public final List getSegments(long timeUs) {
    CueTimeline cueTimeline = this.delegate;
    Objects.requireNonNull(cueTimeline);
    return cueTimeline.getSegments(timeUs - this.offsetUs);
  }

  @Override
  public final int getSegmentCount() {
    CueTimeline cueTimeline = this.delegate;
    Objects.requireNonNull(cueTimeline);
    return cueTimeline.getSegmentCount();
  }

  @Override
  public final void reset() {
    // offsetUs is kept as it is here.
    this.flags = 0;
    this.timeUs = 0L;
    this.skippedCount = 0;
    this.shouldBeSkipped = false;
    this.delegate = null;
  }
}
