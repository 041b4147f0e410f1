/*
 * Runs one of five clear-out actions, chosen by a byte kind, as a suspend block that takes a
 * CoroutineScope. The invoke method ignores the scope and hands off to run, which calls a single
 * component and then tells the user with a toast, a settings refresh, or both. The private
 * extension adapts a plain Kotlin lambda to the Transformer interface that updateSettings expects.
 */
package unnamed

import com.fenrevel.core.database.FenreVelDatabase
import com.fenrevel.player.R
import kotlinx.coroutines.CoroutineScope

/** updateSettings with a Kotlin function in place of a Transformer. */
private suspend fun AppComponents.updateSettings(transform: (AppSettings) -> AppSettings): Any? =
    updateSettings(object : Transformer {
        // The cast throws ClassCastException if updateSettings ever passes something other than
        // AppSettings.
        override fun invoke(value: Any?): Any? = transform(value as AppSettings)
    })

/** Clears downloads, guide data, the PIN, search history or watch history, selected by [kind]. */
class ClearHistoryCoroutine(private val components: AppComponent, private val fragment: SettingsFragment, private val kind: Byte) : suspend (CoroutineScope) -> Any? {
    // As the settings handlers build it; the completion slot is unused.
    constructor(components: AppComponent, fragment: SettingsFragment, completion: Any?, kind: Byte) : this(components, fragment, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    suspend fun run() {
        when (kind) {
            0.toByte() -> {
                components.downloadRepository.deleteAll()
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached, so the toast step needs a live fragment.
                val context = fragment.requireContext()
                val message = fragment.getString(R.string.dl_msg_deleted)
                context.showToast(message)
                // The refresh runs only after deleteAll returns, so the rebuilt screen reflects
                // the deletion.
                fragment.refreshSettings()
            }
            1.toByte() -> {
                components.databaseHolder.clear()
                fragment.requireContext().showToast("Guide data cleared")
                fragment.refreshSettings()
            }
            2.toByte() -> {
                // copy keeps every other setting and drops only the stored hash.
                components.appComponents.updateSettings { it.copy(pinHash = null) }
                // Forget any unlocked PIN session
                val verifier = components.pinVerifier
                // The lockout fields are reset together with the hash, so no earlier lock state
                // survives once the PIN is gone.
                verifier.lockedUntil = 0L
                verifier.permanentlyLocked = false
                fragment.refreshSettings()
            }
            3.toByte() -> {
                components.cueTimeline.pruneExpired()
                fragment.requireContext().showToast("Search history cleared")
            }
            else -> {
                // This branch covers every byte other than 0 to 3, such as 4 or -1; unlike kinds 0
                // to 2, it does not refresh the settings screen.
                val history = components.cueTimeline
                val dao = (history.secondary as FenreVelDatabase).profileDao()
                val profileId = (history.primary as ActiveProfileManager).getActiveProfileId()
                dao.deleteHistoryForProfile(profileId)
                fragment.requireContext().showToast("Watch history cleared")
            }
        }
    }
}
