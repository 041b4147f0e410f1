package unnamed

/** Outcome of checking an entered PIN. */
sealed class PinCheckResult {
    object Success : PinCheckResult()

    object PinNotSet : PinCheckResult()

    class WrongPin(val attempts: Int) : PinCheckResult()

    /** Further attempts are refused for [until] milliseconds. */
    class LockedOut(val until: Long) : PinCheckResult()
}
