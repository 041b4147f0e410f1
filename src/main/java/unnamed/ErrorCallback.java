/*
 * A single action that takes and returns nothing, usable as a lambda.
 */
package unnamed;

public interface ErrorCallback {
    void run();
}
