/*
 * Result type whose equality and hash depend only on its output data, which the no-argument
 * constructor sets to the shared empty Bundle2.
 */
package unnamed;

public final class FailureResult3 extends WorkOutcome {
    public final Bundle2 mOutputData;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means subclasses never equal this type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return this.mOutputData.equals(((FailureResult3) o).mOutputData);
    }

    @Override
    public final int hashCode() {
        // Mixing in the class name's hash keeps this hash apart from other outcome types that
        // carry equal data.
        return this.mOutputData.hashCode() + (FailureResult3.class.getName().hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Failure {mOutputData=" + this.mOutputData + '}';
    }

    public FailureResult3() {
        super();
        Bundle2 b = Bundle2.EMPTY;
        this.mOutputData = b;
    }
}
