package unnamed;

/**
 * A suspended caller waiting for a value: i resumes it with value (onCancellation runs when it was
 * cancelled meanwhile), f resumes it with a result (a jd2 for a failure), v is its state (an fn
 * once cancelled).
 */
public interface dn {
    void i(Object value, Object onCancellation);

    void f(Object result);

    Object v();
}
