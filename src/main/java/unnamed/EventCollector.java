package unnamed;

/** Collects the player's analytics events, each stamped with the time of the period it concerns. */
public abstract class EventCollector {
    public final PeriodQueue periodQueue = new PeriodQueue();

    /** The event time for a period; null for the current playing position when there is no period. */
    public abstract Object eventTime(MediaPeriodKey periodKey);

    public abstract void sendEvent(Object eventTime, int eventFlag, EventAction action);

    /** The periods the player holds; current is the one playing. */
    public static final class PeriodQueue {
        public Object current;
    }
}
