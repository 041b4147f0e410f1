package unnamed

/** Final states a recording worker reports; the name is stored in the row's state. */
enum class RecordingStatus {
    COMPLETED,
    FAILED,
}
