package unnamed;

/** A logger that hands its messages on to an inner logger, each marked with its level. */
public class Logger2 {
    public final DatabaseHelper delegate;

    public Logger2(DatabaseHelper delegate) {
        this.delegate = delegate;
    }

    /** Logs an info message. */
    public void i(String message) {
        delegate.write("I: " + message);
    }
}
