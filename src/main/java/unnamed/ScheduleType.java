package unnamed;

/** How long a correct PIN keeps the profile unlocked; UNTIL_RESTART has no time limit. */
public enum ScheduleType {
    MIN_30(30),
    UNTIL_RESTART(0);

    public final int minutes;

    ScheduleType(int minutes) {
        this.minutes = minutes;
    }
}
