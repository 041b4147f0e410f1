package unnamed

// A backup file that can't be restored; the message is shown to the user.
class BackupException(message: String) : Exception(message)
