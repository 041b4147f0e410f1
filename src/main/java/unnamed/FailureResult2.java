/*
 * Serializable wrapper that records a failure as its Throwable; equality, hash and text form all
 * come from the wrapped throwable.
 */
package unnamed;

import java.io.Serializable;

public final class FailureResult2 implements Serializable {
    public final Throwable exception;

    public FailureResult2(Throwable exception) {
        // A null throwable is refused here with NullPointerException, so hashCode and toString can
        // use it directly.
        exception.getClass();
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FailureResult2) {
            Throwable another = ((FailureResult2) other).exception;
            if (g61.c(this.exception, another)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
