package unnamed;

/**
 * An upcoming reminder on the recordings screen.
 */
public final class ReminderItem2 implements ScreenItem {
    public final CancelReminder reminder;

    public ReminderItem2(CancelReminder reminder) {
        this.reminder = reminder;
    }
}
