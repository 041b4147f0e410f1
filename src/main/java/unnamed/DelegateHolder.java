/*
 * Keeps the first constructor argument as delegate; the second is accepted but not stored.
 */
package unnamed;

public final class DelegateHolder {
    public final l30 delegate;

    public DelegateHolder(l30 maybeInvalidator, nc maybeImmutable) {
        this.delegate = maybeInvalidator;
    }

}
