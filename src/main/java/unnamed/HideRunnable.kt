package unnamed

/** The overlay's pending auto-hide. */
fun interface HideRunnable : Runnable
