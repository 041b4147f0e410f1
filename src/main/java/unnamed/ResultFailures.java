package unnamed;

public final class ResultFailures {
    private ResultFailures() {
    }

    /** The exception of a failed result (FailureResult2), or null for a value. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof FailureResult2 ? ((FailureResult2) result).exception : null;
    }
}
