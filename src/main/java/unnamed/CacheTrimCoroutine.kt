/*
 * Loads a recording row by token from the host database's recording DAO. Variant 0 converts a
 * non-null result into a profile item, and other variants return the raw result or null.
 */
package unnamed

class CacheTrimCoroutine(
    private val host: ActiveProfileManager,
    private val token: Long,
    private val variant: Byte
) {

    suspend operator fun invoke(): Any? {
        return when (variant) {

            0.toByte() -> {
                val result = createCall()
                result?.let { ActiveProfileManager.toProfileItem(it) }
            }

            1.toByte() -> {
                createCall()

            }

            else -> {
                createCall()
            }
        }
    }


    private suspend fun createCall(): CacheResult? {
        val source = host.database.recordingDao()

        return source.load(token)

    }
}
