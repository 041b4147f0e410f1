package unnamed;

/** An animation or transition run for an operation; completing it completes the operation. */
public class SpecialEffect {
    public final FragmentOperation operation;

    public SpecialEffect(FragmentOperation operation) {
        this.operation = operation;
    }

    public final void completeSpecialEffect() {
        operation.complete();
    }
}
