package unnamed;

/** A point in time as text and as epoch milliseconds, with its zone. */
public abstract class TimeBase {
    public abstract Zone getZone();

    public abstract long getTimeMillis();

    /** The text parsed as an instant, or null when there is none or it does not parse. */
    public abstract Logger3 parseInstant();
}
