package unnamed

/** A row of the overlay's schedule list: a programme, or a day header carrying only its [label]. */
data class ScheduleItem(@JvmField val programme: Programme?, @JvmField val label: String?)
