/*
 * Holds one immutable long instant, plus one static companion shared by every user.
 */
package unnamed;

/** An instant, in epoch milliseconds. */
public final class Logger3 {
    public static final Logger3Companion Companion = new Logger3Companion();

    public final long epochMillis;

    public Logger3(long epochMillis) {
        this.epochMillis = epochMillis;
    }
}
