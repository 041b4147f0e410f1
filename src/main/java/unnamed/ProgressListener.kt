package unnamed

/** Told the downloaded fraction (0 to 1) as a download proceeds. */
fun interface ProgressListener {
    fun onProgress(fraction: Float)
}
