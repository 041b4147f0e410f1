package unnamed

import kotlinx.coroutines.sync.Mutex

/** A coroutine mutex (kotlinx Mutex), not locked at first. */
class SimpleMutex : Mutex by Mutex()
