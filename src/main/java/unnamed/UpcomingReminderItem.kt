package unnamed

/** A reminder row of the recordings screen. */
typealias UpcomingReminderItem = ReminderItem2
