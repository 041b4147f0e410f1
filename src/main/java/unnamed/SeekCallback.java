/*
 * A single-method interface, so a lambda can implement run.
 */
package unnamed;

public interface SeekCallback {
    void run();
}
