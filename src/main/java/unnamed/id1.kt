package unnamed

import androidx.work.ListenableWorker

/** Set once WorkManager has run the worker; a factory must never hand out a used one. */
internal val ListenableWorker.d: Boolean get() = isUsed
