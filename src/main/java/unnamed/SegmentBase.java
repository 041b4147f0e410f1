/*
 * A Segment subclass that only passes its id, previous segment and pointer count up to Segment.
 */
package unnamed;

public abstract class SegmentBase extends Segment {
    protected SegmentBase(long id, Segment prev, int pointers) {
        super(id, prev, pointers);
    }
}
