package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Reads a single settings value selected by [kind]; the last kind clears all watch history. */
class PlaylistInfoCoroutine(private val components: AppComponent, private val kind: Byte) : suspend (CoroutineScope) -> Any? {
    // As the settings handlers build it; the completion slot is unused.
    constructor(components: AppComponent, completion: Any?, kind: Byte) : this(components, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    /**
     * Each read uses only the current settings snapshot. Kinds above 3 delete history for every
     * profile.
     */
    suspend fun run(): Any? = when (kind) {
        0.toByte() -> {
            val userAgent = components.appComponents.settings.first().userAgent
            // An empty or whitespace-only value yields null.
            if (!userAgent.isBlank()) userAgent else null
        }
        1.toByte() -> components.appComponents.settings.first().epgStoreDescriptions
        2.toByte() -> components.appComponents.settings.first().epgPastDays
        3.toByte() -> {
            val udpProxy = components.appComponents.settings.first().udpProxy
            if (!udpProxy.isBlank()) udpProxy else null
        }
        else -> (components.cueTimeline.secondary as FenreVelDatabase).profileDao().deleteAllHistory()
    }
}
