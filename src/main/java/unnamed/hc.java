/*
 * Exception for a failed audio write, keeping code h, also in the message, and flag i.
 */
package unnamed;

public final class hc extends Exception {

    public final boolean i;
    public final int h;

    public hc(int h, boolean i) {
        super("AudioOutput write failed: " + h);
        this.i = i;
        this.h = h;
    }
}
