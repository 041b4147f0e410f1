/*
 * Concrete operation that passes its fragment and label unchanged to BaseOperation.
 */
package unnamed;

public final class LabeledOperation extends BaseOperation {
    public LabeledOperation(BaseFragment baseFragment, String label) {
        super(baseFragment, label);
    }
}
