package unnamed

import android.os.Handler

/** Where a job's pending progress update (a PendingRunnable) is posted; SwitchContinuation kind 11 takes it back when the job ends. */
class ProgressController(@JvmField val handler: Handler)
