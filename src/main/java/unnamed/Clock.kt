package unnamed

/** The time source of the PIN lock-outs; System reads the wall clock. */
interface Clock {
    /** Milliseconds since the epoch. */
    fun now(): Long

    companion object {
        @JvmField
        val System: Clock = object : Clock {
            override fun now(): Long = java.lang.System.currentTimeMillis()
        }
    }
}
