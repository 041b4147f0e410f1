/*
 * Resume frame for PlaylistRepository.execute: resume records the incoming value, sets the top bit
 * of stateFlags, and passes this frame back to its owner.
 */
package unnamed;

public final class ContinuationState3 extends Continuation2 {
    public Object input;
    public int stateFlags;
    public final PlaylistRepository owner;

    public ContinuationState3(final PlaylistRepository owner, final Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resume(final Object input) {
        this.input = input;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
