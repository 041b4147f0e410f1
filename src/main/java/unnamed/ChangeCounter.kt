package unnamed

// A count that a sync step raises and its caller reads afterwards.
class ChangeCounter(@JvmField var count: Int = 0) {
    // The same count under the name EntrySyncCoroutine uses.
    var h: Int
        get() = count
        set(value) {
            count = value
        }
}

typealias Counter = ChangeCounter

typealias CounterHolder = ChangeCounter
