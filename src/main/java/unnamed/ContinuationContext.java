package unnamed;

/** A caller parked in a segment's cell; told where it sits so the cell is cleaned on cancellation. */
public interface ContinuationContext {
    void invokeOnCancellation(Segment segment, int index);
}
