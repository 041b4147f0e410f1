package unnamed

/** The calls one promotion pass took from the ready queue. */
class CallBatch(@JvmField val calls: List<QueuedCall>)
