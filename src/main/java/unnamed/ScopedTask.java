/*
 * On detach, passes itself to the owner's handleOutput, so owner must be set before then.
 */
package unnamed;

public final class ScopedTask extends OffsetTimeline {
    public TaggedDispatcher owner;

    @Override // unnamed.OffsetTimeline
    public final void detach() {
        this.owner.handleOutput(this);
    }
}
