package unnamed

/** How a reminder's alarm was set: at the exact time, within a minute after it, or not at all. */
enum class ScheduleResult {
    EXACT,
    INEXACT,
    FAILED,
}
