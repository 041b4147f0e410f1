package unnamed;

/**
 * One row of the reminders table: the programme on a playlist's channel, when the alarm fires
 * and whether the system accepted the alarm.
 */
public final class CancelReminder {
    public final long id;
    public final long sourceId;
    public final String externalId;
    public final String channelId;
    public final String title;
    public final long start;
    public final long end;
    public final long triggerAt;
    public final boolean scheduled;
    /** start and end under the names the reminder menu reads. */
    public final long time;
    public final long endTime;

    public CancelReminder(long id, long sourceId, String externalId, String channelId, String title, long start, long end, long triggerAt, boolean scheduled) {
        this.id = id;
        this.sourceId = sourceId;
        this.externalId = externalId;
        this.channelId = channelId;
        this.title = title;
        this.start = start;
        this.end = end;
        this.triggerAt = triggerAt;
        this.scheduled = scheduled;
        this.time = start;
        this.endTime = end;
    }

    public static CancelReminder withScheduled(CancelReminder reminder, boolean scheduled) {
        return new CancelReminder(reminder.id, reminder.sourceId, reminder.externalId, reminder.channelId, reminder.title, reminder.start, reminder.end, reminder.triggerAt, scheduled);
    }
}
