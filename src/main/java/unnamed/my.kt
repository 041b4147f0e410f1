package unnamed

typealias my = kotlinx.coroutines.CoroutineScope
