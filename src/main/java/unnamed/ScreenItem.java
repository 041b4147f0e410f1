package unnamed;

/**
 * A row of the recordings screen: a header, a recording, a watch-later entry or a reminder.
 */
public interface ScreenItem {
}
