package unnamed;

/**
 * A watch-later entry on the recordings screen.
 */
public final class ReminderItem implements ScreenItem {
    public final ReminderEntry entry;

    public ReminderItem(ReminderEntry entry) {
        this.entry = entry;
    }
}
