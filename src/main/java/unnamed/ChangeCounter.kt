package unnamed

// A count that a sync step raises and its caller reads afterwards.
class ChangeCounter(@JvmField var count: Int = 0)
